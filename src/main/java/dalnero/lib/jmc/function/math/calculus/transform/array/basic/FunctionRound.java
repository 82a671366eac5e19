/*
 * Element-wise rounding through FunctionArray using Math.round, so halves go up: 2.5 gives 3.0 and
 * -2.5 gives -2.0.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionRound extends FunctionArray {

	// rounding
	@Override
	protected double value(double x) {
		return Math.round(x);
	}	

	@Override
	public String getUsage() {
		return "ROUND(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the nearest integer of a number.";
	}

	
}
