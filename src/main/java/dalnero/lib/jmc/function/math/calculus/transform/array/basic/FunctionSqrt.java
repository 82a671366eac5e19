/*
 * Element-wise square root through FunctionArray; 9 gives 3.0, and any negative input gives NaN
 * rather than an exception.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionSqrt extends FunctionArray {

	// square root
	@Override
	protected double value(double x) {
		return Math.sqrt(x);
	}	

	@Override
	public String getUsage() {
		return "SQRT(value)";
	}

	@Override
	public String getDescription() {
		return "Returns a square root of a number.";
	}

	
}
