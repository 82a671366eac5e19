/*
 * Returns one element of a real vector, with the requested index clamped into range.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

public class GetV extends OperatorPair<IVectorDbl, Number, Number> {

	@Override
	public Number transform(IVectorDbl v, Number i) {

		List<Double> vx = v.getVectorDbl();

		int n = vx.size();
		// intValue truncates 2.9 to 2, and out-of-range indexes are pinned to the ends: with n=4,
		// i=7 reads index 3 and i=-2 reads index 0. An empty vector still yields 0, which get
		// rejects.
		int _i = Math.max(0, Math.min( i.intValue(), n-1) );
		
		double xi = vx.get(_i);
		return xi;
	}

	@Override
	public String getDescription() {
		return "Return vector element at a given position.";
	}

}
