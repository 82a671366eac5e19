/*
 * Raises one constant base to each element of a double vector, used as exponents, giving a new
 * vector of equal length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PowerCV extends OperatorPair<Number,IVectorDbl,IVectorDbl>{

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		List<Double> vx           = x.getVectorDbl();
		List<Double> vy           = new ArrayList<Double>();
		Double       dc           = c.doubleValue();
		for (Double  xi: vx){
			// Base and exponent are the reverse of PowerVC: c = 2, x = (0, 3) gives (1, 8); a
			// negative c with a non-integer element gives NaN.
			vy.add(Math.pow(dc,xi));
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Add a number to a vector.";
	}

}
