/*
 * Element-wise absolute value through FunctionArray, so it takes a number, vector, matrix or
 * nested list; for example, -2.5 gives 2.5.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionAbs extends FunctionArray {

	// absolute
	@Override
	protected double value(double x) {
		return Math.abs(x);
	}	

	@Override
	public String getUsage() {
		return "ABS(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the absolute value of a number.";
	}

	
}
