/*
 * Logical AND over any number of arguments, treating a positive integer part as true and returning
 * 1 or 0.
 */
package jkr.parser.lib.jmc.formula.function.numeric.bool;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionAnd extends Function {

	public Object evaluate() throws EvalException {
		for (Object arg : this.args) {
			// intValue truncates, so 0.9 counts as false; the first non-positive argument stops
			// the scan, and an empty list gives 1.
			int xi = ((Number) arg).intValue();
			if (xi <= 0)
				return Integer.valueOf(0);
		}
		return Integer.valueOf(1);
	}

	public String getUsage() {
		return "int AND(int x1, ..., int xn)";
	}

	public String getDescription() {
		return "return 1 if all the arguments are positive";
	}

}
