/*
 * Raises every element of a double vector to one constant exponent, returning a new vector of
 * equal length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PowerVC extends OperatorPair<IVectorDbl,Number,IVectorDbl>{

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		List<Double> vx           = x.getVectorDbl();
		List<Double> vy           = new ArrayList<Double>();
		Double       dc           = c.doubleValue();
		for (Double  xi: vx){
			// Example: x = (4, 9), c = 0.5 gives (2, 3); a negative element with a fractional c
			// gives NaN from Math.pow.
			vy.add(Math.pow(xi,dc));
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Take each element of vector x=(xi) to the power of c: yi = xi^c.";
	}

}
