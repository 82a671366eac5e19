/*
 * Exposes the arccosine as the ACOS formula function, together with its usage and help text.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionAcos extends FunctionArray {

	@Override
	protected double value(double x)
	{
		// Math.acos returns NaN for NaN input or input outside -1 to 1, so ACOS(2) yields NaN.
		return  Math.acos( x );
	}

	@Override
	public String getUsage()
	{
		return "ACOS(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the arccosine of a number in radians, in the range 0 to Pi.";
	}
}
