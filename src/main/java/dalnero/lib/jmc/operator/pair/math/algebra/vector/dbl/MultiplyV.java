/*
 * Reduces two vectors to a single Double by passing their element lists to the calculator's
 * times_cxy routine with a scale of 1.0 and returning its result unchanged.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

/**
 * {@link IVectorDbl} * {@link IVectorDbl} = {@link Double}
 */
public class MultiplyV extends OperatorPair<IVectorDbl, IVectorDbl, Double> {

	/**
	 * The calculator is per instance, since this class does not extend OperatorVectorDbl.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public Double transform(IVectorDbl x, IVectorDbl y) {
		return matrixCalculator.times_cxy(1.0, x.getVectorDbl(), y.getVectorDbl());
	}

	@Override
	public String getDescription() {
		return "Multiply two vectors.";
	}

}
