/*
 * Runs the general, complex-valued eigen decomposition on an IMatrixDbl. The matrix's nested lists
 * go to a MatrixDecomposition owned by this function. The resulting list of IEigenVectorZ entries
 * is wrapped in an OutputEigZ and returned.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.lib.jmc.objects.math.algebra.matrix.OutputEigZ;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;

/**
 * Returns eigenvalues and eigenvectors of a square nxn matrix in the general (complex) case.
 */
public class FunctionEigZ extends FunctionMatrix {
	/**
	 * The decomposition helper is owned by each instance; the inherited calculators from
	 * FunctionMatrix go unused here.
	 */
	private IMatrixDecomposition matrixDecomposition = new MatrixDecomposition();

	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		List<List<Double>> X = M.getMatrixDbl();
		// eigZ_A takes the same nested-list input as eigR_A but returns IEigenVectorZ entries,
		// which OutputEigZ wraps as is.
		List<IMatrixDecomposition.IEigenVectorZ> eig = matrixDecomposition.eigZ_A(X);
		OutputEigZ out = new OutputEigZ(eig);
		return out;
	}

	@Override
	public String getUsage() {
		return "OutputEigM EIGZ(IMatrixDbl M);";
	}

	@Override
	public String getDescription() {
		return "Return the result of eigenvalue decomposition assuming general case";
	}
}
