/*
 * Multiplies the inverse of the second matrix by the first through the inherited calculator and
 * labels the result [x/y].
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class DivideM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		// The inverse of Y is computed first and passed as the left operand, with X as the right
		// and 1.0 as the scale.
		List<List<Double>> Z =
				matrixCalculator.times_ABc(
						matrixCalculator.inverse_A(Y), X, 1.0);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + "/" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Divide one matrix by another.";
	}

}
