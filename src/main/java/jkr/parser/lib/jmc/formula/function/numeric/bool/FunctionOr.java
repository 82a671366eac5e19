/*
 * Logical OR over any number of arguments, returning 1 once an argument's integer part is
 * positive, else 0.
 */
package jkr.parser.lib.jmc.formula.function.numeric.bool;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionOr extends Function {

	public Object evaluate() throws EvalException {
		for (Object arg : this.args) {
			int xi = ((Number) arg).intValue();
			// Truncation makes 0.5 count as false, and an empty argument list yields 0.
			if (xi > 0) return Integer.valueOf(1);
		}
		return Integer.valueOf(0);
	}

	public String getUsage() {
		return "int OR(int x1, ..., int xn)";
	}

	public String getDescription() {
		return "return 1 if at least one of the arguments is positive";
	}

}
