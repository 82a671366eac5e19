package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;

/**
 * Subtracts y from x entry by entry with weights 1.0 and -1.0.
 */
public class MinusM extends OperatorMatrixDbl{

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IMatrixDbl y) {

		List<List<Double>> X = x.getMatrixDbl();
		List<List<Double>> Y = y.getMatrixDbl();
		List<List<Double>> Z = matrixCalculator.linsum_AB(1.0, X, -1.0, Y);

		IMatrixDbl z = new MatrixDbl(Z);
		z.setSymbol("[" + x.getSymbol() + "-" + y.getSymbol() + "]");

		return z;
	}

	@Override
	public String getDescription() {
		return "Subtract one matrix from another.";
	}

}
