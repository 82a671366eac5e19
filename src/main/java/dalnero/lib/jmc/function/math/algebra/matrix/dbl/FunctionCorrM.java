/*
 * Computes the correlation matrix of a sample. The first argument may be an IMatrixDbl or a plain
 * list of rows; it is reduced to nested lists and passed to the inherited stats calculator. The
 * result comes back in the form the input had, and a matrix result is named CORR[...] after its
 * input.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * Returns correlation matrix of a given sample of variables presented as a matrix.
 */
public class FunctionCorrM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		Object x = args.get(0);
		boolean isMatrix = x instanceof IMatrixDbl;
		// A non-matrix argument is cast to a list of rows without checking its element types.
		List<List<Double>> X = isMatrix?((IMatrixDbl)x).getMatrixDbl():(List)x;
		List<List<Double>> C = matrixStatsCalculator.correlation_X(X);
		// Only matrix input gets a matrix back; a raw list input gets raw nested lists.
		if(isMatrix){
			IMatrixDbl M = new MatrixDbl(C);
			M.setSymbol("CORR["+((IMatrixDbl)x).getSymbol()+"]");
			return M;
		}
		return C;
	}

	@Override
	public String getUsage() {
		return "IMatrixDbl CORRM(IMatrixDbl sample);";
	}

	@Override
	public String getDescription() {
		return "Returns correlation matrix of a given sample of variables preented as a matrix.";
	}
}
