/*
 * Computes the spread of its arguments by giving the same args list to private MIN and MAX helpers
 * and subtracting.
 */
package jkr.parser.lib.jmc.formula.function.numeric.range;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.FunctionNumeric;

public class FunctionRange extends FunctionNumeric {

	private FunctionMin fmin = new FunctionMin();
	private FunctionMax fmax = new FunctionMax();

	public Object evaluate() throws EvalException {
		// Both helpers must receive args before evaluating; for 2, 7 and 4 the result is 7 - 2 =
		// 5.0, while no arguments overflows to negative infinity.
		fmin.setArgs(args);
		fmax.setArgs(args);
		double max = ((Number) fmax.evaluate()).doubleValue();
		double min = ((Number) fmin.evaluate()).doubleValue();
		return Double.valueOf(max - min);
	}

	public String getUsage() {
		return "RANGE(value1,value2,...)";
	}

	public String getDescription() {
		return "Returns the difference between MAX and MIN in a set of values.";
	}

}
