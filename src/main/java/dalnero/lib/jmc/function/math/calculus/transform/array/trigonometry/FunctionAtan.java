/*
 * Supplies the arctangent as FunctionArray's per-value function; Math.atan accepts any real input
 * and returns NaN only for NaN.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionAtan extends FunctionArray {

	@Override
	protected double value(double x)
	{
		return  Math.atan( x );
	}

	@Override
	public String getUsage()
	{
		return "ATAN(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the arctangent of a number in radians, in the range -Pi/2 to Pi/2.";
	}
}
