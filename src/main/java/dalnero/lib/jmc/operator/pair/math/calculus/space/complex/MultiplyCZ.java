package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Multiply a number by a complex number.
 * <br> Operator: <code>C *Z</code>
 */
public class MultiplyCZ extends OperatorComplex<Number, ICz> {

	/**
	 * Widening to double lets any Number, e.g. Integer 3, act as the real scalar 3.0.
	 */
	@Override
	public ICz transform(Number x, ICz y) {
		return this.C.multiply(x.doubleValue(), y);
	}

	@Override
	public String getDescription() {
		return "Multiply a number by a complex number.";
	}

}
