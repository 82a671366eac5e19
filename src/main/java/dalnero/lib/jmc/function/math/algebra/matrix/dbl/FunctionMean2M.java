/*
 * Computes a per-row or per-column mean of the matrix after combining it with itself through
 * dotProduct_cAB with factor 1.0. The result is returned as a vector named s2[...].
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Returns 2nd moment of the matrix along: columns [i=0] (default); rows [i=1].
 */
public class FunctionMean2M extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		// Without a second argument dim defaults to 0, unlike MEANM, which defaults to 1. The
		// value is parsed from text, so 1, 1.0 or "1" all work.
		int dim = args.size()==1?0:(int)Double.parseDouble(args.get(1).toString().trim());
		List<List<Double>> dM = M.getMatrixDbl();
		// The same list is passed as both operands; the product is computed first, then averaged
		// along dim by mean_A.
		List<Double> sumM = matrixStatsCalculator.mean_A(matrixCalculator.dotProduct_cAB(1.0, dM, dM),dim);
		IVectorDbl meanM = new VectorDbl(sumM);
		String name = M.getSymbol();
		// A null matrix symbol falls back to M, giving s2[M].
		meanM.setSymbol("s2["+(name==null?"M":name)+"]");
		return meanM;
	}

	@Override
	public String getDescription() {
		return "mean2M(X, i)";
	}

	@Override
	public String getUsage() {
		return "Return the 2nd moment of the matrix along each column [i=0] (row [i=1]).";
	}

}
