/*
 * Supplies the arcsine as FunctionArray's per-value function; Math.asin returns NaN for inputs
 * outside -1 to 1, and for NaN.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionAsin extends FunctionArray {

	@Override
	protected double value(double x)
	{
		return  Math.asin( x );
	}

	@Override
	public String getUsage()
	{
		return "ASIN(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the arcsine of a number in radians, in the range -Pi/2 to Pi/2.";
	}
}
