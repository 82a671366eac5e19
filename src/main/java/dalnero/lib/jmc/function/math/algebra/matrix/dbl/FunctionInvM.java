/*
 * Inverts an IMatrixDbl through the inherited matrix calculator. The result is wrapped in a new
 * MatrixDbl whose symbol is the input symbol with ^{-1} appended.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * JMC-function: Returns the inverse of square matrix.
 */
public class FunctionInvM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		// The argument must be an IMatrixDbl; any other type throws ClassCastException.
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		List<List<Double>> X = M.getMatrixDbl();
		List<List<Double>> Xinv = matrixCalculator.inverse_A(X);
		IMatrixDbl Minv = new MatrixDbl(Xinv);
		// A null input symbol concatenates to the text null^{-1}.
		Minv.setSymbol(M.getSymbol()+"^{-1}");
		return Minv;
	}

	@Override
	public String getDescription() {
		return "INVM(IMatrixDbl X)";
	}

	@Override
	public String getUsage() {
		return "Return the inverse of the matrix.";
	}

}
