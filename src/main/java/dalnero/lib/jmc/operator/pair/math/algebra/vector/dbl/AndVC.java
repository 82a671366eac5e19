/*
 * Each element becomes 1.0 when both it and c are positive, else 0.0, keeping x's length and
 * order; a c that is not positive makes the whole result zeros.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class AndVC extends OperatorPair<IVectorDbl, Number, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {

		List<Double> vx = x.getVectorDbl();
		List<Double> vy = new ArrayList<Double>();
		
		// c is converted to double once, before the loop.
		Double dc = c.doubleValue();
		for (Double xi : vx) {
			vy.add(xi>0&&dc>0 ? 1d : 0d);
		}
		
		return new VectorDbl(vy);

	}

	@Override
	public String getDescription() {
		return "v AND c operator";
	}

}
