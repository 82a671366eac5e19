/*
 * Imaginary part of each complex element; since the value is a Number, vector and matrix inputs
 * come back as real arrays.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class FunctionIm extends FunctionArrayZ{

	public FunctionIm() {
		
	}

	@Override
	public Object value(ICz z) {
		return z.getY();
	}

	@Override
	public String getDescription() {
		return "Im(z)";
	}

	@Override
	public String getUsage() {
		return "Return imaginary part of a complex number";
	}

}
