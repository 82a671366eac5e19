/*
 * Compares a number c against each element of a vector x and returns a same-length vector of 1.0
 * where c is strictly less than the element and 0.0 elsewhere.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} = {@link Number} &lt; {@link IVectorDbl}
 */
public class LessCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=2 and x=(1,2,3) this gives (0,0,1); equal values give 0.0.
			vy.add(dc < xi? 1.0: 0.0);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Return the vector y = (yi) of 1 and 0, where yi = (c<xi).";
	}

}
