/*
 * Computes the square root of the first argument as a Double; Math.sqrt returns NaN for negative
 * input instead of throwing, so SQRT(-4) yields NaN.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionSqrt extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		return Double.valueOf(Math.sqrt(((Number) this.args.get(0))
				.doubleValue()));
	}

	public String getUsage() {
		return "SQRT(value)";
	}

	public String getDescription() {
		return "Returns a square root of a number.";
	}

}
