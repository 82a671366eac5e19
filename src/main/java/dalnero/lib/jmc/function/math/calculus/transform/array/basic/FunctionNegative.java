/*
 * Element-wise sign change through FunctionArray, so the vector [1, -2] becomes [-1, 2] and 0.0
 * becomes -0.0.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionNegative extends FunctionArray {

	// negative value
	@Override
	protected double value(double x) {
		return -x;
	}

	@Override
	public String getDescription() {
		return "Returns negative value of x";
	}

	@Override
	public String getUsage() {
		return "(-x)";
	}



}
