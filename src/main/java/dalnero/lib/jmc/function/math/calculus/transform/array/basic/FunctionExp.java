/*
 * Element-wise e to the power x through FunctionArray; for example, 0 gives 1.0, and large inputs
 * overflow to infinity.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionExp extends FunctionArray {

	// exponent
	@Override
	protected double value(double x) {
		return Math.exp(x);
	}	

	@Override
	public String getUsage() {
		return "EXP(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the exponent of a number.";
	}

	
}
