/*
 * Marks the elements that are at least the number c: yi is 1.0 when xi >= c and 0.0 otherwise.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class GeqVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();		
		Double dc = c.doubleValue(); 
		for (Double xi : vx) {
			// The mirror of the number-first form: c=2 with x=(1,2,3) gives (0,1,1).
			Double yi = xi>=dc ? 1d : 0d;
			vy.add( yi );
		}
		
		return  new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Return a vector of 1 or 0: yi = (xi>=c).";
	}

}
