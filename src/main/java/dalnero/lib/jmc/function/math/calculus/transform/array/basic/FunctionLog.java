/*
 * Element-wise natural logarithm through FunctionArray; 0 gives negative infinity and a negative
 * input gives NaN, with no exception.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionLog extends FunctionArray {

	// natural logarithm
	@Override
	protected double value(double x) {
		return Math.log(x);
	}	

	@Override
	public String getUsage() {
		return "LOG(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the logarithm of a number to the base e.";
	}

	
}
