/*
 * Converts the first argument to an Integer, accepting either a number or its text form.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionInt extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		Object x = this.args.get(0);
		// Numbers are truncated toward zero, so -2.7 gives -2; text must be an integer literal,
		// since parseInt throws NumberFormatException on "2.5".
		return x instanceof Number ? Integer.valueOf(((Number) x).intValue())
				: Integer.parseInt((String)x);
	}

	public String getUsage() {
		return "INT(value)";
	}

	public String getDescription() {
		return "Returns the integer part of a number.";
	}

}
