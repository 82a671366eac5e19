/*
 * Runs a real-valued eigen decomposition on an IMatrixDbl. The matrix's nested lists go to a
 * MatrixDecomposition owned by this function. The resulting list of IEigenVectorR entries is
 * wrapped in an OutputEigR for the caller.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.lib.jmc.objects.math.algebra.matrix.OutputEigR;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;

/**
 * Returns eigenvalues and eigenvectors of a square nxn matrix, assuming real eigenvalues only.
 */
public class FunctionEigR extends FunctionMatrix {
	/**
	 * A decomposition helper is created per instance; it is separate from the three calculators
	 * inherited from FunctionMatrix, none of which this class uses.
	 */
	private IMatrixDecomposition matrixDecomposition = new MatrixDecomposition();

	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		List<List<Double>> X = M.getMatrixDbl();
		// Each list entry is one real eigenpair as produced by eigR_A; the list is passed to
		// OutputEigR without any filtering.
		List<IMatrixDecomposition.IEigenVectorR> eig = matrixDecomposition.eigR_A(X);
		OutputEigR out = new OutputEigR(eig);
		return out;
	}
	
	@Override
	public String getUsage() {
		return "OutputEigM EIGR(IMatrixDbl M);";
	}

	@Override
	public String getDescription() {
		return "Return the result of eigenvalue decomposition assuming real eigen-values only";
	}
}
