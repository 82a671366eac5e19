/*
 * Element-wise truncation toward zero through FunctionArray: the int cast turns -2.7 into -2.0,
 * and values beyond the int range clamp to its limits.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.basic;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionInt extends FunctionArray {

	// truncation
	@Override
	protected double value(double x) {
		return (int)x;		
	}	

	@Override
	public String getUsage() {
		return "INT(value)";
	}

	@Override
	public String getDescription() {
		return "Returns the integer part of a number.";
	}


}
