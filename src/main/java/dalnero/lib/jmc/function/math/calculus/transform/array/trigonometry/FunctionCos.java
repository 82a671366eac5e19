/*
 * Exposes the cosine, with its argument in radians, as the COS formula function, together with its
 * usage and help text.
 */
package dalnero.lib.jmc.function.math.calculus.transform.array.trigonometry;

import dalnero.lib.jmc.function.math.calculus.transform.array.FunctionArray;

public class FunctionCos extends FunctionArray {

	@Override
	protected double value(double x)
	{
		// Math.cos gives NaN for infinite or NaN input; COS(0) is 1.
		return  Math.cos( x );
	}

	@Override
	public String getUsage()
	{
		return "COS(value)";
	}

	@Override
	public String getDescription()
	{
		return "Returns the cosine of an angle.";
	}
}
