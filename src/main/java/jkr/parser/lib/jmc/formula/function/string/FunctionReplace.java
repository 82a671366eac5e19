/*
 * Applies each key/value pair of a map as a regular-expression replacement, either to one string
 * or to every string of a list. String input returns the replaced string, and list input returns
 * the same list object, now holding the replaced strings.
 */
package jkr.parser.lib.jmc.formula.function.string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionString;
import jkr.parser.lib.jmc.formula.objects.data.ObjectList;

public class FunctionReplace extends FunctionString {

    public FunctionReplace() {
    }

    @Override
    public Object evaluate() throws EvalException {
        List<String> data = null;
        if(args.get(0) instanceof String) {
            data = new ObjectList<>();
            data.add((String)args.get(0));
        } else {
            data = (List<String>)args.get(0);
        }
        Map<String, String> params = (Map<String, String>)args.get(1);
        List<String> _data = new ArrayList<>();
        for(String xi : data) {
            String _xi = xi;
            for(String key : params.keySet()) {
                String value = params.get(key);
                // replaceAll reads the key as a regex, and pairs run in the map's iteration order,
                // so a later key also matches text produced by an earlier replacement.
                _xi = _xi.replaceAll(key, value);
            }
            _data.add(_xi);
        }
        // The caller's list is cleared and refilled rather than copied, so it holds the replaced
        // strings afterwards.
        data.clear();
        for(String _xi : _data) {
            data.add(_xi);
        }
        return args.get(0) instanceof String ? data.get(0) : data;
    }

    @Override
    public String getUsage() {
        return "List REPLACE(List<String> list, Map<String, String> params)";
    }

    @Override
    public String getDescription() {
        return "Replace the string content";
    }

}
