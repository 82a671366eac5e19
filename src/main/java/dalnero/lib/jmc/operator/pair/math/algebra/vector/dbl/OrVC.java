/*
 * Turns a double vector and a number into a 0/1 vector of the same length, one entry per element.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Return vector y = (yi) of 1 and 0, where yi = (xi>0 OR c>0).
 *
 */
public class OrVC extends OperatorPair<IVectorDbl,Number,IVectorDbl>{

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		List<Double> vx           = x.getVectorDbl();
		List<Double> vy           = new ArrayList<Double>();
		Double       dc           = c.doubleValue();
		for (Double  xi: vx){
			// Because c is tested for every element, any c > 0 makes every entry 1.0; with c = 0,
			// x = (-1, 2) gives (0, 1).
			vy.add(((xi>0.0) || (dc>0.0))?(1.0):(0.0));
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Return vector y = (yi) of 1 and 0, where yi = (xi>0 OR c>0).";
	}

}
