/*
 * Divides the number c by each vector element in turn, yi = c/xi, and returns a new vector of the
 * same length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class DivideCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();

		Double dc = c.doubleValue();
		for (Double xi : vx) {
			// This is double division, so a zero element gives Infinity, -Infinity or NaN (for
			// 0/0) rather than an exception: c=1 with x=(2,0) gives (0.5, Infinity).
			vy.add(dc/xi);
		}
		
		return new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Divide number by a vector: yi = c/xi.";
	}

}
