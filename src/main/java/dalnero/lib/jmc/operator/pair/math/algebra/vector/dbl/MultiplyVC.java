/*
 * Multiplies each element of a vector x by a number c on the right and returns a new vector of the
 * same length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} * {@link Number}
 */
public class MultiplyVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// For c=2 and x=(1,3) the result is (2,6); c is converted to a double once, before the
			// loop.
			vy.add(xi*dc);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Multiply a vector by a number.";
	}

}
