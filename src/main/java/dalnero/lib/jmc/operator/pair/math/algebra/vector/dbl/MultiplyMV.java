package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * {@link IMatrixDbl} * {@link IVectorDbl} = {@link IVectorDbl}
 */
public class MultiplyMV extends OperatorPair<IMatrixDbl, IVectorDbl, IVectorDbl> {

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IVectorDbl transform(IMatrixDbl A, IVectorDbl x) {
		// The calculator takes a scale of 1.0, then the matrix, then the vector, and gives A*x.
		List<Double> Ax = matrixCalculator.times_cAx(1.0, A.getMatrixDbl(), x.getVectorDbl());
		return new VectorDbl(Ax);
	}

	@Override
	public String getDescription() {
		return "Multiply matrix by a vector.";
	}

}
