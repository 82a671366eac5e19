/*
 * Exposes the sine, with its argument in radians, as the SIN formula function, together with its
 * usage and help text.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionSin extends FunctionArray {

	@Override
	protected double value(double x)
	{
		// Math.sin gives NaN for infinite or NaN input; SIN(0) is 0.
		return  Math.sin( x );
	}

	@Override
	public String getUsage()
	{
		return "SIN(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the sine of an angle.";
	}
}
