/*
 * Single matrix operator that builds a new matrix equal to the input times -1.0, using the
 * inherited matrix calculator.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class MinusM extends OperatorMatrixDbl {

	@Override
	public IMatrixDbl transform(IMatrixDbl x) {
		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = matrixCalculator.times_cA(-1.0, X);
		IMatrixDbl y = new MatrixDbl(Y);
		// Example: a matrix with symbol A gets symbol [-A].
		y.setSymbol("[-" + x.getSymbol() + "]");
		return y;
	}

	@Override
	public String getDescription() {
		return "Return -M, where M is a given matrix object.";
	}

}
