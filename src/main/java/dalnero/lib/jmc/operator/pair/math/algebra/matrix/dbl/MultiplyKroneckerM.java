/*
 * Computes the Kronecker product of two matrices with the inherited calculator and labels the
 * result by joining both symbols with the letter x inside brackets.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class MultiplyKroneckerM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		// X goes first; the Kronecker product is not commutative, so swapping the operands changes
		// the result.
		List<List<Double>> Z = matrixCalculator.timesKronecker_AB(X, Y);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + "x" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Perform kroneker product of two matrices.";
	}

}
