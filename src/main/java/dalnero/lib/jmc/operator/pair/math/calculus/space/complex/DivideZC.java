/*
 * Divides a complex operand by a real one, converted to double, using the inherited complex
 * algebra C.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

public class DivideZC extends OperatorComplex<ICz, Number>  {

	@Override
	public ICz transform(ICz x, Number y) {
		return this.C.divide(x, y.doubleValue());
	}

	@Override
	public String getDescription() {
		return "Divide a complex number by a number.";
	}

}
