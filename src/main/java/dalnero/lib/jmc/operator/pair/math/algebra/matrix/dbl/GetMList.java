/*
 * Builds a new matrix from the entries of a matrix's outer list at the listed indices, in list
 * order, and labels it with the first and last index.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class GetMList extends OperatorPair<IMatrixDbl, List<Integer>, IMatrixDbl>{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, List<Integer> iList) {

		List<List<Double>> Y = new ArrayList<List<Double>>();

		List<List<Double>> X = x.getMatrixDbl();
		// Indices are not clamped, so an out-of-range one makes get throw, a duplicate repeats an
		// entry, and a null element fails on unboxing.
		for(int i : iList){
			List<Double> Xi = X.get(i);
			Y.add(Xi);
		}

		// Only the ends appear, so indices [0, 5, 2] give x[0:2]; an empty list fails at get(0).
		String symbol = x.getSymbol() + "[" + iList.get(0) + ":" +
				iList.get(iList.size()-1) + "]";

		IMatrixDbl y = new MatrixDbl();
		y.setMatrixDbl(Y);
		y.setSymbol(symbol);

		return y;
	}

	@Override
	public String getDescription() {
		return "Return the matrix that is composed from the columns of a " +
				"given matrix located at given indices.";
	}

}
