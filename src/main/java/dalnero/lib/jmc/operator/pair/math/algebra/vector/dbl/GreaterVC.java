/*
 * Compares each element of a vector x against a number c and returns a same-length vector holding
 * 1.0 where the element is strictly greater than c and 0.0 elsewhere.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} &gt; {@link Number}
 */
public class GreaterVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=2 and x=(1,2,3) this gives (0,0,1); a NaN element gives 0.0.
			vy.add(xi > dc? 1.0 : 0.0);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Return the vector y = (yi) of 1 and 0, where yi = (xi>c)";
	}

}
