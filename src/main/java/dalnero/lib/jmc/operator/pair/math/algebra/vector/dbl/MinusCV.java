/*
 * Subtracts each element of a vector x from a number c and builds a new vector of the same length
 * whose entries are c minus that element.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link Number} - {@link IVectorDbl}
 */
public class MinusCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=10 and x=(1,4) the result is (9,6).
			vy.add(dc - xi);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Subtract a vector from a number.";
	}

}
