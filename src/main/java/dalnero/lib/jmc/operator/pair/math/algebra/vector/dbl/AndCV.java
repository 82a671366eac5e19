/*
 * Applies a logical AND between a number and each vector element, treating a value as true only
 * when it is greater than zero, and returns a new vector of 1.0 and 0.0 of the same length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class AndCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();

		Double dc = c.doubleValue();
		for (Double xi : vx) {
			// Zero, negatives and NaN count as false: c=2 with x=(3,0,-1) gives (1,0,0).
			vy.add(dc>0&&xi>0 ? 1d : 0d);
		}
		
		return new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Apply AND operator to number and each element of the vector.";
	}

}
