/*
 * Real part of each complex element; since the value is a Number, vector and matrix inputs come
 * back as real arrays.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class FunctionRe extends FunctionArrayZ{

	public FunctionRe() {
		
	}

	@Override
	public Object value(ICz z) {
		return z.getX();
	}
	
	
	@Override
	public String getDescription() {
		return "Re(z)";
	}

	@Override
	public String getUsage() {
		return "Return real part of a complex number";
	}

}
