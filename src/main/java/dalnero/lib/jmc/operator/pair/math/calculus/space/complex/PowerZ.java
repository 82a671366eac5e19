package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Take a complex number x to the power of another complex number y: <code>z=x^y</code>.
 * <br> Operator: <code>Z ^ Z</code>
 */
public class PowerZ extends OperatorComplex<ICz, ICz> {

	/**
	 * Both base and exponent are complex; the group's power receives them in order x, y.
	 */
	@Override
	public ICz transform(ICz x, ICz y) {
		return this.C.power(x, y);
	}

	@Override
	public String getDescription() {
		return "Take a complex number x to the power of another complex number y: z=x^y.";
	}

}
