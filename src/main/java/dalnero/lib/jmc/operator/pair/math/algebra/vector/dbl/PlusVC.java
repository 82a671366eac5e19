/*
 * Adds one constant to every element of a double vector, with the vector as the left operand,
 * mirroring PlusCV for the reversed operand order.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PlusVC  extends OperatorPair<IVectorDbl,Number,IVectorDbl>{

	@Override
	public IVectorDbl transform(IVectorDbl x, Number c) {
		List<Double> vx           = x.getVectorDbl();
		List<Double> vy           = new ArrayList<Double>();
		Double       dc           = c.doubleValue();
		for (Double  xi: vx){
			// Example: x = (0.5, 4), c = -1 gives (-0.5, 3); an empty x gives an empty vector.
			vy.add((xi+dc));
		}
		return new VectorDbl(vy);
	}

	@Override
	public String getDescription() {
		return "Add a number to a vector.";
	}

}
