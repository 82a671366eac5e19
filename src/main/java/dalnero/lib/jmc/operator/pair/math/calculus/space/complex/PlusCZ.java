package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Add a number to a complex number.
 * <br> Operator: <code>C + Z</code>
 */
public class PlusCZ extends OperatorComplex<Number, ICz> {

	/**
	 * The number is widened to double and passed first, matching the C + Z operand order.
	 */
	@Override
	public ICz transform(Number x, ICz y) {
		return this.C.add(x.doubleValue(), y);
	}

	@Override
	public String getDescription() {
		return "Add a number to a complex number.";
	}

}
