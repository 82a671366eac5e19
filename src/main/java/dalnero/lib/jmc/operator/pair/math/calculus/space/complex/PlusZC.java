package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Add a number to a complex number.
 * <br> Operator: <code>Z + C</code>
 */
public class PlusZC extends OperatorComplex<ICz, Number> {

	/**
	 * The number is widened to double and passed second, matching the Z + C operand order.
	 */
	@Override
	public ICz transform(ICz x, Number y) {
		return this.C.add(x, y.doubleValue());
	}

	@Override
	public String getDescription() {
		return "Add a number to a complex number.";
	}

}
