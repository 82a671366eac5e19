/*
 * Exposes the tangent, with its argument in radians, as the TAN formula function, together with
 * its usage and help text.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionTan extends FunctionArray {

	@Override
	protected double value(double x)
	{
		// Math.tan gives NaN for infinite or NaN input and very large magnitudes near odd
		// multiples of pi/2.
		return  Math.tan( x );
	}

	@Override
	public String getUsage()
	{
		return "TAN(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the tangent of an angle.";
	}
}
