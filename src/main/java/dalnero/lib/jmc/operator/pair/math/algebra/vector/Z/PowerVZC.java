/*
 * Raises each element of x to the real exponent y through the power method of x's getC() object,
 * and collects the results in order into a new ZVector sharing that object. An empty x gives an
 * empty vector.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

public class PowerVZC extends OperatorPair<IZVector<ICz>, Number, IZVector<ICz>> {

	@Override
	public IZVector<ICz> transform(IZVector<ICz> x, Number y) {

		List<ICz> z = new ArrayList<ICz>();

		IC<ICz> C = x.getC();
		for (ICz xi : x.getVectorComplex()) {
			// Any Number is narrowed to double here, so an integer exponent 2 is passed as 2.0.
			ICz zi = C.power(xi, y.doubleValue());
			z.add(zi);
		}

		return new ZVector<ICz>(z, C);

	}

	@Override
	public String getDescription() {
		return "Calculate a complex vector y=(yi) by taking each element of a complex vector x=(xi) to the power of c: yi = xi^c.";
	}

}
