/*
 * Raises the number x to each element of y in turn, zi = power(x, yi), using y's getC() object,
 * and returns a vector of the same length that carries that object.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

public class PowerCVZ extends OperatorPair<Number, IZVector<ICz>, IZVector<ICz>> {

	@Override
	public IZVector<ICz> transform(Number x, IZVector<ICz> y) {

		List<ICz> z = new ArrayList<ICz>();

		IC<ICz> C = y.getC();
		for (ICz yi : y.getVectorComplex()) {
			// x is a plain Number, so on every pass a fresh base is built through newInstance and
			// setX before the power call, and no two results share a base object.
			ICz xi = C.newInstance();
			xi.setX(x.doubleValue());
			ICz zi = C.power(xi, yi);
			z.add(zi);
		}

		return new ZVector<ICz>(z, C);

	}

	@Override
	public String getDescription() {
		return "Add a number to a complex vector.";
	}

}
