package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Subtract a complex number from a number.
 * <br> Operator: <code>C -Z</code>
 */
public class MinusCZ extends OperatorComplex<Number, ICz> {

	/**
	 * The complex number is negated before the number is added to it.
	 */
	@Override
	public ICz transform(Number x, ICz y) {
		return this.C.add(x.doubleValue(), this.C.multiply(y, -1));
	}

	@Override
	public String getDescription() {
		return "Subtract a complex number from a number.";
	}

}
