/*
 * Multiplies two matrices through the inherited calculator, with x as the left operand, y as the
 * right and 1.0 as the scale argument, and labels the result [x*y].
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class MultiplyM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		List<List<Double>> Z = matrixCalculator.times_ABc(X, Y, 1.0);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + "*" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Multiply two matrices.";
	}

}
