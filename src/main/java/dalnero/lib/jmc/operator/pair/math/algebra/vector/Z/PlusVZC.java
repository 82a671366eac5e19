/*
 * Builds a new complex vector by passing each element of x, with y.doubleValue(), to the add
 * method of the object returned by x.getC().
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.Z;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.Z.IZVector;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.algebra.matrix.Z.ZVector;

public class PlusVZC extends OperatorPair<IZVector<ICz>, Number, IZVector<ICz>> {

	@Override
	public IZVector<ICz> transform(IZVector<ICz> x, Number y) {

		List<ICz> z = new ArrayList<ICz>();

		IC<ICz> C = x.getC();
		for (ICz xi : x.getVectorComplex()) {
			ICz zi = C.add(xi, y.doubleValue());
			z.add(zi);
		}

		// The result keeps x's element order and reuses x's getC() object, so its length equals
		// x's; an empty x gives an empty vector.
		return new ZVector<ICz>(z, C);

	}

	@Override
	public String getDescription() {
		return "Add a number of a complex vector.";
	}

}
