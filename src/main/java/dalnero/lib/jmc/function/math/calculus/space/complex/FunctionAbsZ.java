/*
 * Norm of a complex number, applied to single values, lists, vectors and matrices by the
 * element-wise dispatch of FunctionArrayZ.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class FunctionAbsZ extends FunctionArrayZ{

	public FunctionAbsZ() {
	}

	@Override
	public Object value(ICz z) {
		return z.norm();
	}

	@Override
	public String getDescription() {
		return "ABSZ(z)";
	}

	@Override
	public String getUsage() {
		return "Returns absolute value of a complex number";
	}

}
