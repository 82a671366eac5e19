package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Take a complex number x to the power of number y.
 * <br> Operator: <code>Z ^ C</code>
 */
public class PowerZC extends OperatorComplex<ICz, Number> {

	/**
	 * The exponent is widened to double, so an Integer 2 raises x to 2.0.
	 */
	@Override
	public ICz transform(ICz x, Number y) {
		return this.C.power(x, y.doubleValue());
	}

	@Override
	public String getDescription() {
		return "Take a complex number x to the power of number y: z = x^y.";
	}

}
