/*
 * Single matrix operator that returns a new matrix holding the transpose computed by the inherited
 * matrix calculator, labelled from the input's symbol.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

public class TransposeM 
	extends OperatorMatrixDbl {

	@Override
	public IMatrixDbl transform(IMatrixDbl x) {
		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = matrixCalculator.transpose_A(X);
		IMatrixDbl y = new MatrixDbl(Y);
		// Example: symbol M becomes [M*].
		y.setSymbol("[" + x.getSymbol() + "*]");
		return y;
	}

	@Override
	public String getDescription() {
		return "Return the transpose M* of a given matrix M.";
	}

}
