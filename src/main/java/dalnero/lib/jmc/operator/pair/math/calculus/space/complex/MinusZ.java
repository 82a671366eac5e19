package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Subtract one complex number from another.
 * <br> Operator: <code>Z - Z</code>
 */
public class MinusZ extends OperatorComplex<ICz, ICz> {

	/**
	 * Subtraction is built as x plus y scaled by -1, so no separate subtract method is needed.
	 */
	@Override
	public ICz transform(ICz x, ICz y) {
		return this.C.add(x, this.C.multiply(y, -1));
	}

	@Override
	public String getDescription() {
		return "Subtract one complex number from another.";
	}

}
