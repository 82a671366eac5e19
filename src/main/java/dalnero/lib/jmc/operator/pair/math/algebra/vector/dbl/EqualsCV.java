/*
 * Marks which elements of a real vector exactly equal the number c, writing 1.0 for a match and
 * 0.0 otherwise, in the same order and length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class EqualsCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();		
		Double dc = c.doubleValue(); 
		for (Double xi : vx) {
			// The primitive == applies no tolerance: 0.1+0.2 does not match 0.3, NaN never
			// matches, and 0.0 matches -0.0.
			Double yi = xi.doubleValue()==dc.doubleValue() ? 1d : 0d;
			vy.add( yi );
		}
		
		return  new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "Create the vector with zeros and ones as yi=(xi==c)";
	}
	
	

}
