package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Take a number x to the power of a complex number y: <code>z=x^y</code>.
 * <br> Operator: <code>C ^ Z</code>
 */
public class PowerCZ extends OperatorComplex<Number, ICz> {

	/**
	 * The real base is widened to double; the complex exponent is passed unchanged in order x, y.
	 */
	@Override
	public ICz transform(Number x, ICz y) {
		return this.C.power(x.doubleValue(), y);
	}

	@Override
	public String getDescription() {
		return "Calculate a power y of a given number x, where y is a complex number: z=x^y.";
	}

}
