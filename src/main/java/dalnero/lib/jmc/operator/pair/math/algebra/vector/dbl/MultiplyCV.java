/*
 * Scales a vector by a number: each element of x is multiplied by c on the left and collected into
 * a new vector of the same length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link Number} * {@link IVectorDbl}
 */
public class MultiplyCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=2 and x=(1,3) the result is (2,6).
			vy.add(dc*xi);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Multiply a number by a vector.";
	}

}
