/*
 * Divides a real operand, converted to double, by a complex operand through the complex algebra C
 * set up by OperatorComplex.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Divide a number by a complex number.
 */
public class DivideCZ extends OperatorComplex<Number, ICz>  {

	@Override
	public ICz transform(Number x, ICz y) {
		return this.C.divide(x.doubleValue(), y);
	}

	@Override
	public String getDescription() {
		return "Divide a number by a complex number.";
	}

}
