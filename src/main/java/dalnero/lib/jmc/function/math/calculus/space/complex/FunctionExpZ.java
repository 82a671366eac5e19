/*
 * Complex exponential applied element-wise: e^(x+iy) = e^x(cos y + i sin y). For z = iπ this gives
 * e^0 × (−1 + 0i), about −1 + 0i.
 */
package dalnero.lib.jmc.function.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.Cz;

public class FunctionExpZ extends FunctionArrayZ{

	public FunctionExpZ() {
	}

	@Override
	public Object value(ICz z) {
		
		double ex = Math.exp(z.getX());
		double y = z.getY();
		ICz fz = new Cz(ex*Math.cos(y), ex*Math.sin(y));
		
		return fz;
	}

	@Override
	public String getUsage() {
		return "EXPZ(z)";
	}

	@Override
	public String getDescription() {
		return "returns the exponent of a complex number.";
	}

}
