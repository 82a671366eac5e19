/*
 * Multiplies two complex operands by casting the algebra to IRing<ICz> and calling its two-operand
 * multiply; a ClassCastException follows if it is no IRing.
 */
package dalnero.lib.jmc.operator.pair.math.calculus.space.complex;

import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Multiply two complex numbers.
 * <br> Operator: <code>Z * Z</code>
 */
public class MultiplyZ extends OperatorComplex<ICz, ICz> {

	@Override
	public ICz transform(ICz x, ICz y) {
		return ((IRing<ICz>) this.C).multiply(x, y);
	}

	@Override
	public String getDescription() {
		return "Multiply two complex numbers.";
	}

}
