/*
 * Returns the determinant of the matrix argument as a boxed double, computed by the inherited
 * matrix calculator.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;

/**
 * JMC-function: Returns the determinant of square matrix.
 */
public class FunctionDetM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		// A non-IMatrixDbl argument fails here with ClassCastException, not EvalException.
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		double D = matrixCalculator.det_A(M.getMatrixDbl());
		return D;
	}

	@Override
	public String getDescription() {
		return "DETM(IMatrixDbl X)";
	}

	@Override
	public String getUsage() {
		return "Return the determinant of the matrix.";
	}

}
