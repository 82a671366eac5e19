/*
 * Computes the natural logarithm of the first argument as a Double; following Math.log, 0 gives
 * negative infinity and a negative input gives NaN instead of an error.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionLog extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		return Double.valueOf(Math.log(((Number) this.args.get(0))
				.doubleValue()));
	}

	public String getUsage() {
		return "LOG(value)";
	}

	public String getDescription() {
		return "Returns the logarithm of a number to the base e.";
	}

}
