/*
 * Builds a query-string URL from a base string and an optional map of parameters. Each entry
 * becomes key=value, in the map's iteration order.
 */
package jkr.parser.lib.jdata.jcalc.function.w3;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionUrl extends Function {

	@SuppressWarnings("unchecked")
	@Override
	public Object evaluate() throws EvalException {

		String url = (String) args.get(0);
		// The second argument is cast to LinkedHashMap, so any other map type fails with
		// ClassCastException. Without it, the base URL comes back unchanged.
		Map<String, Object> params = (args.size() >= 2?(LinkedHashMap<String, Object>) args.get(1):new LinkedHashMap<String, Object>());
		if(params.size() > 0) url += "?";
		int i = 0;
		for(String key:params.keySet()){
			Object value = params.get(key);
			// Only the first pair goes without "&". Values are trimmed but not encoded. For
			// example, base "s" with {q:" x ", n:2} gives "s?q=x&n=2".
			url += (i == 0?"":"&")+key+"="+value.toString().trim();
			i++;
		}
		return url;
	}

	@Override
	public String getUsage() {
		return "String URL(String url, Map<String, String> params);";
	}

	@Override
	public String getDescription() {
		return "Return the url with given parameters.";
	}

}
