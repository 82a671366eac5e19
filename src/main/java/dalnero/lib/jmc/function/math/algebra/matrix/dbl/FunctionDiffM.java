/*
 * Returns consecutive differences of an IMatrixDbl along rows or columns, computed by the
 * inherited matrix calculator and wrapped in a new unnamed MatrixDbl.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * JMC-Function: Returns the consequtive differences between rows / column of the matrix.
 */
public class FunctionDiffM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		List<List<Double>> X = M.getMatrixDbl();
		// The second argument is required. The value 0 selects diffRows_A, and any other value,
		// such as 1 or 5, selects diffCols_A.
		int dim = ((Number)args.get(1)).intValue();
		List<List<Double>> Y = dim==0?matrixCalculator.diffRows_A(X):matrixCalculator.diffCols_A(X);
		return new MatrixDbl(Y);
	}

	@Override
	public String getDescription() {
		return "IMatrixDbl DIFFM(IMatrixDbl M, int dim)";
	}

	@Override
	public String getUsage() {
		return "Returns the consequtive differences between rows / column of the matrix";
	}

}
