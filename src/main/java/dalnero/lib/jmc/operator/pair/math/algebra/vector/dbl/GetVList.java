/*
 * Copies the elements of x at the listed indexes, in the list's order, into a new vector whose
 * symbol records the first and last index.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class GetVList extends OperatorPair<IVectorDbl, List<Integer>, IVectorDbl> {

	@Override
	public IVectorDbl transform(IVectorDbl x, List<Integer> iList) {

		List<Double> vy = new ArrayList<Double>();

		List<Double> vx = x.getVectorDbl();
		// Indexes are used as given, so a repeated index copies its element again and an
		// out-of-range index throws from get.
		for (int i : iList) {

			double xi = vx.get(i);
			
			vy.add(xi);
		}
		
		// The label uses only the first and last entries, so symbol v with indexes (2,5,3) gives
		// "v[2:3]"; an empty index list throws here at get(0).
		String symbol = x.getSymbol() + "[" +
				iList.get(0) + ":" + iList.get(iList.size()-1) + "]";
		
		IVectorDbl y = new VectorDbl();
		y.setVectorDbl(vy);
		y.setSymbol(symbol);

		return y;
	}

	@Override
	public String getDescription() {
		return "Return the vector created from the elements of a given vector located at given positions.";
	}

}
