/*
 * Averages an IMatrixDbl along the chosen dimension with the inherited stats calculator. The
 * result is returned as a vector named MEAN[...] after the input symbol.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Returns mean of the matrix along: columns [i=0]; rows [i=1].
 */
public class FunctionMeanM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		// Without a second argument dim is 1. Otherwise it is parsed from the argument's text and
		// truncated, so 0, 0.0 or "0" all give 0.
		int dim = args.size()==1?1:(int)Double.parseDouble(args.get(1).toString().trim());
		List<List<Double>> dM = M.getMatrixDbl();
		List<Double> sumM = matrixStatsCalculator.mean_A(dM,dim);
		IVectorDbl meanM = new VectorDbl(sumM);
		String name = M.getSymbol();
		// A null symbol falls back to M, giving MEAN[M].
		meanM.setSymbol("MEAN["+(name==null?"M":name)+"]");
		return meanM;
	}

	@Override
	public String getDescription() {
		return "MEANM(X, i)";
	}

	@Override
	public String getUsage() {
		return "Return the mean of the matrix along each column [i=0] (row [i=1]).";
	}

}
