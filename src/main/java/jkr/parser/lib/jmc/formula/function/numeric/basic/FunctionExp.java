/*
 * Computes e raised to the first argument as a Double, so EXP(0) gives 1.0 and EXP(1) gives
 * Math.E; further arguments are not read.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionExp extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		return Double.valueOf(Math.exp(((Number) this.args.get(0)).doubleValue()));
	}

	public String getUsage() {
		return "EXP(value)";
	}

	public String getDescription() {
		return "Returns the exponent of a number.";
	}

}
