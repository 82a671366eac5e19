/*
 * Builds a new vector from two vectors by handing both element lists to the inherited matrix
 * calculator, with coefficient 1.0 for x and -1.0 for y.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * {@link IVectorDbl} - {@link IVectorDbl}
 */
public class MinusV extends OperatorVectorDbl {

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		return new VectorDbl(matrixCalculator.linsum_xy(1.0, (x.getVectorDbl()), -1.0, y.getVectorDbl()));
	}

	@Override
	public String getDescription() {
		return "Subtract one vector from another.";
	}

}
