/*
 * Divides one complex operand by another, handing the whole computation to the complex algebra
 * inherited from OperatorComplex.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Divide one complex number by another.
 */
public class DivideZ extends OperatorComplex<ICz, ICz> {

	@Override
	public ICz transform(ICz x, ICz y) {
		return this.C.divide(x, y);
	}

	@Override
	public String getDescription() {
		return "Divide one complex number by another.";
	}

}
