package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Add two complex numbers together.
 * <br> Operator: <code>Z + Z</code>
 */
public class PlusZ extends OperatorComplex<ICz, ICz> {

	/**
	 * Delegates to the group's complex addition; operands are passed in order x, y.
	 */
	@Override
	public ICz transform(ICz x, ICz y) {
		return this.C.add(x, y);
	}

	@Override
	public String getDescription() {
		return "Add two complex numbers together.";
	}

}
