/*
 * Combines two vectors into a matrix, so the result type differs from both inputs. Their element
 * lists go to the calculator's Kronecker routine, and the returned list of rows becomes a new
 * matrix.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * {@link IVectorDbl} * {@link IVectorDbl}
 */
public class MultiplyKroneckerV extends OperatorPair<IVectorDbl, IVectorDbl, IMatrixDbl> {

	/**
	 * The calculator is kept per instance because this class extends OperatorPair directly and
	 * does not inherit the calculator field of OperatorVectorDbl.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IMatrixDbl transform(IVectorDbl x, IVectorDbl y) {
		List<Double> _x = x.getVectorDbl();
		List<Double> _y = y.getVectorDbl();
		List<List<Double>> _Z = matrixCalculator.timesKronecker_xyZ(_x, _y);
		IMatrixDbl Z = new MatrixDbl(_Z);
		return Z;
	}

	@Override
	public String getDescription() {
		return "Perform kroneker product of two vectors.";
	}

}
