/*
 * Takes two vectors and passes their element lists to the calculator's dot-product routine with a
 * scale of 1.0. It then wraps the returned list in a new vector.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class MultiplyDotV extends OperatorPair<IVectorDbl, IVectorDbl, IVectorDbl> {

	/**
	 * The calculator is created per instance because this class extends OperatorPair directly and
	 * does not inherit the field from OperatorVectorDbl.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		List<Double> _x = x.getVectorDbl();
		List<Double> _y = y.getVectorDbl();
		List<Double> _z = matrixCalculator.dotProduct_cxy(1.0, _x, _y);
		IVectorDbl z = new VectorDbl(_z);
		return z;
	}

	@Override
	public String getDescription() {
		return "Perfrom dot-multiplication (element-by-element multiplication) of two vectors.";
	}

}
