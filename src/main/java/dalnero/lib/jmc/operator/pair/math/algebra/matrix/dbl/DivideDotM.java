/*
 * Applies the calculator's element-wise division to two matrices, passing 1.0 as the leading
 * factor, and labels the result [x./y].
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class DivideDotM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		// Relies on the calculator created by OperatorMatrixDbl; the operands go in as given, x
		// then y, with 1.0 as the c argument.
		List<List<Double>> Z = matrixCalculator.dotDivision_cAB(1.0, X, Y);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + "./" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Apply dot-division (element-by-element division) to two matrices.";
	}

}
