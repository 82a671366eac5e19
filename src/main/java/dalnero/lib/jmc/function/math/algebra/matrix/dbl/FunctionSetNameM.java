/*
 * Renames a matrix in place: sets the second argument as the symbol and returns the same
 * IMatrixDbl object.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;

/**
 * JMC-function: Set the name of the matrix
 */
public class FunctionSetNameM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M = (IMatrixDbl) args.get(0);
		// The name must be a String, else ClassCastException; quotes are kept, unlike EYEM and M.
		String symbol = (String) args.get(1);
		M.setSymbol(symbol);
		return M;
	}

	@Override
	public String getDescription() {
		return "setNameM(M)";
	}

	@Override
	public String getUsage() {
		return "Set the name of the matrix.";
	}

}
