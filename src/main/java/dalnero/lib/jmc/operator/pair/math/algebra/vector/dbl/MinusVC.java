/*
 * Subtracts a number c from each element of a vector x and returns a new vector of the same
 * length, with entries equal to the element minus c.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} - {@link Number}
 */
public class MinusVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=1 and x=(3,5) the result is (2,4).
			vy.add(xi - dc);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Subtract a number from a vector.";
	}

}
