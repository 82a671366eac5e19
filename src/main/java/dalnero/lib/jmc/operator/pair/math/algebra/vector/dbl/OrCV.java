package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} = {@link Number} OR {@link IVectorDbl}
 */
public class OrCV extends OperatorPair<Number, IVectorDbl, IVectorDbl> {

	/**
	 * Treats any positive value as true, and zero, negative and NaN as false. When c > 0 every
	 * entry is 1.0 whatever x holds. For example c=0, x=(-1,2) gives (0,1).
	 */
	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		// convert x into a List
		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<>();
		Double dc = c.doubleValue();
		for(Double xi: vx) {
			// 1 if at least one is positive, else 0
			vy.add( (dc>0 || xi>0)? 1.0: 0.0);
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Create a vector y = (yi) of 1 and 0, where yi = (c>0 OR xi>0).";
	}

}
