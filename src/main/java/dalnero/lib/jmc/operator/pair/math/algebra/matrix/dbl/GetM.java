/*
 * Selects one entry of a matrix's outer list by index and wraps it as a vector labelled with the
 * matrix symbol and the index actually used.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class GetM extends OperatorPair<IMatrixDbl, Number, IVectorDbl>{

	@Override
	public IVectorDbl transform(IMatrixDbl X, Number i) {

		List<List<Double>> _X = X.getMatrixDbl();
		String id = X.getSymbol();

		int n = _X.size();
		// The index is truncated and clamped: with n = 3, i = 5 gives 2, i = -1 gives 0, and 1.9
		// gives 1; an empty matrix still gives 0, which get cannot serve.
		int j = Math.max(0, Math.min(i.intValue(), n-1));

		IVectorDbl xi = new VectorDbl();
		xi.setSymbol(id + "[" + j + "]");
		xi.setVectorDbl(_X.get(j));

		return xi;
	}

	@Override
	public String getDescription() {
		return "Return a vector at a given matrix column index.";
	}

}
