/*
 * Marks the elements that are at most the number c: yi is 1.0 when c >= xi and 0.0 otherwise, in
 * x's order.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class GeqCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();		
		Double dc = c.doubleValue(); 
		for (Double xi : vx) {
			// Because c is on the left, c=2 with x=(1,2,3) gives (1,1,0); a NaN on either side
			// gives 0.
			Double yi = dc>=xi ? 1d : 0d;
			vy.add( yi );
		}
		
		return new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Return the vector of 1 or 0: yi = (c>=xi).";
	}

}
