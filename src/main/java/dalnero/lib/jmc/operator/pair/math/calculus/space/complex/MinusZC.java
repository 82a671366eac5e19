package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Subtract a number from a complex number.
 * <br> Operator: <code>Z - C</code>
 */
public class MinusZC extends OperatorComplex<ICz, Number> {

	/**
	 * Negating y after widening means e.g. z - 2 becomes z + (-2.0).
	 */
	@Override
	public ICz transform(ICz x, Number y) {
		return this.C.add(x, -y.doubleValue());
	}

	@Override
	public String getDescription() {
		return "Subtract a number from a complex number.";
	}

}
