/*
 * Divides every element of a real vector by the same number c and returns a new vector of equal
 * length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class DivideVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();

		Double dc = c.doubleValue();
		for (Double xi : vx) {
			// A zero c makes each result Infinity, -Infinity, or NaN for a zero element, rather
			// than throwing.
			vy.add(xi/dc);
		}
		
		return new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Divide a vector by a number.";
	}

}
