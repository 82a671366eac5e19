/*
 * Converts the first argument to a string with toString and ignores any further arguments.
 */
package jkr.parser.lib.jmc.formula.function.string;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionString;

public class FunctionText extends FunctionString {

    public FunctionText() {
    }

    @Override
    public Object evaluate() throws EvalException {
        // With no arguments the result is an empty string rather than an
        // IndexOutOfBoundsException.
        if(args.size() == 0) return "";
        return args.get(0).toString();
    }

    @Override
    public String getUsage() {
        return "TEXT(value1, value2)";
    }

    @Override
    public String getDescription() {
        return "Return the value of the cell in a given format.";
    }

}
