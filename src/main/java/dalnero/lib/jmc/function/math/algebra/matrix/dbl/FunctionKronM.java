/*
 * Forms the Kronecker product of two IMatrixDbl arguments with the inherited matrix calculator. It
 * names the result from an optional third argument or from both input symbols.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * JMC-function: Returns the kronecker products of two matrices.
 */
public class FunctionKronM extends FunctionMatrix {
	@Override
	public Object evaluate() throws EvalException {
		IMatrixDbl M1 = (IMatrixDbl) args.get(0);
		IMatrixDbl M2 = (IMatrixDbl) args.get(1);
		// The default name joins the symbols with the ⊗ character, for example A⊗B. A given name
		// is used through toString and keeps any quotes, unlike EYEM and M.
		String name = args.size()>=3?args.get(2).toString():M1.getSymbol()+"\u2297"+M2.getSymbol();
		// Argument order matters: M1 is the left factor and M2 the right.
		List<List<Double>> X = matrixCalculator.timesKronecker_AB(M1.getMatrixDbl(),M2.getMatrixDbl());
		IMatrixDbl M = new MatrixDbl(X);
		M.setSymbol(name);
		return M;
	}

	@Override
	public String getDescription() {
		return "KronM(M1, M2, name)";
	}

	@Override
	public String getUsage() {
		return "Return the kronecker products of two matrices.";
	}

}
