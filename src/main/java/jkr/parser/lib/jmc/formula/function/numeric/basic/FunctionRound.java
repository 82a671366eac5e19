/*
 * Rounds the first argument with Math.round, where halves go up, so 2.5 gives 3 and -2.5 gives -2,
 * then narrows the long to an Integer.
 */
package jkr.parser.lib.jmc.formula.function.numeric.basic;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionRound extends FunctionNumeric {

	public Object evaluate() throws EvalException {
		return Integer.valueOf((int) Math.round(((Number) this.args.get(0))
				.doubleValue()));
	}

	public String getUsage() {
		return "ROUND(value)";
	}

	public String getDescription() {
		return "Returns the nearest integer of a number.";
	}

}
