/*
 * Computes the covariance matrix of a sample, taking either an IMatrixDbl or a raw list of rows.
 * The input is handed as nested lists to the inherited stats calculator. The result keeps the
 * input's form, and a matrix result gets the symbol COV[...] built from the input symbol.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * Returns covariance matrix of a given sample of variables presented as a matrix.
 */
public class FunctionCovM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		Object x = args.get(0);
		boolean isMatrix = x instanceof IMatrixDbl;
		// Non-matrix input is cast to nested lists with no check on its element types.
		List<List<Double>> X = isMatrix?((IMatrixDbl)x).getMatrixDbl():(List)x;
		List<List<Double>> C = matrixStatsCalculator.covariance_X(X);
		// Raw list input returns the calculator's lists unwrapped and unnamed.
		if(isMatrix){
			IMatrixDbl M = new MatrixDbl(C);
			M.setSymbol("COV["+((IMatrixDbl)x).getSymbol()+"]");
			return M;
		}
		return C;
	}

	@Override
	public String getUsage() {
		return "IMatrixDbl COV(IMatrixDbl sample);";
	}

	@Override
	public String getDescription() {
		return "Returns covariance matrix of a given sample of variables preented as a matrix.";
	}
}
