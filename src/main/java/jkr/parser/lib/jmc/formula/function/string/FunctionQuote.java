package jkr.parser.lib.jmc.formula.function.string;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionString;

public class FunctionQuote extends FunctionString {

    public FunctionQuote() {
    }

    @Override
    public Object evaluate() throws EvalException {
        String text = args.get(0).toString();
        boolean isSingle = true;
        if(args.size() == 2) {
            // A Boolean second argument selects single quotes when true, a Number only when it is 1;
            // any other second argument throws ClassCastException.
            isSingle = args.get(1) instanceof Boolean ? (Boolean)args.get(1) : ((Number)args.get(1)).intValue()==1;
        }
        // The same quote character opens and closes the text, so "ab" with isSingle true gives
        // 'ab'.
        return new StringBuilder((isSingle ? "'" : "\"")).append(text).append((isSingle ? "'" : "\"")).toString();
    }

    @Override
    public String getUsage() {
        return "QUOTE(String text, Boolean isSingle)";
    }

    @Override
    public String getDescription() {
        return "Return the quoted text.";
    }

}
