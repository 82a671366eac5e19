/*
 * Adds one constant to every element of a double vector, with the number as the left operand, and
 * returns a new vector of equal length.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PlusCV extends OperatorPair<Number,IVectorDbl,IVectorDbl>{

	@Override
	public IVectorDbl transform(Number c, IVectorDbl x) {
		List<Double> vx           = x.getVectorDbl();
		List<Double> vy           = new ArrayList<Double>();
		Double       dc           = c.doubleValue();
		for (Double  xi: vx){
			// Example: c = 2, x = (1, -3) gives (3, -1); an empty x gives an empty vector.
			vy.add((dc + xi));
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Add a number to a vector.";
	}

}
