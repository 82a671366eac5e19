package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * {@link IVectorDbl} * {@link IMatrixDbl} = {@link IVectorDbl}
 */
public class MultiplyVM extends OperatorPair<IVectorDbl, IMatrixDbl, IVectorDbl> {

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IVectorDbl transform(IVectorDbl x, IMatrixDbl A) {
		// The calculator takes the vector first, then the matrix, then a scale of 1.0, and gives
		// x*A.
		List<Double> xA = matrixCalculator.times_xAc(x.getVectorDbl(), A.getMatrixDbl(), 1.0);
		return new VectorDbl(xA);
	}

	@Override
	public String getDescription() {
		return "Multiply a vector by a matrix.";
	}

}
