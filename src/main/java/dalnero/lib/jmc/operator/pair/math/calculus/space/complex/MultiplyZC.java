package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Multiply a complex number by a number.
 * <br> Operator: <code>Z * C</code>
 */
public class MultiplyZC extends OperatorComplex<ICz, Number> {

	/**
	 * The scalar is widened to double, so e.g. an Integer 2 multiplies z by 2.0.
	 */
	@Override
	public ICz transform(ICz x, Number y) {
		return this.C.multiply(x, y.doubleValue());
	}

	@Override
	public String getDescription() {
		return "Multiply a complex number by a number.";
	}

}
