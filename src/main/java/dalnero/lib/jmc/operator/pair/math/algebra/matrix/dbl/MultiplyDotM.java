/*
 * Applies the calculator's element-wise product to two matrices with 1.0 as the c argument and
 * labels the result [x.*y].
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class MultiplyDotM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		// Uses the calculator inherited from OperatorMatrixDbl, with the operands in the order
		// given.
		List<List<Double>> Z = matrixCalculator.dotProduct_cAB(1.0, X, Y);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + ".*" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Perform dot-multiplication (element-by-element multiplication) " +
				"of two matrices.";
	}

}
