/*
 * Adds two double vectors by delegating to the matrixCalculator inherited from OperatorVectorDbl.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

public class PlusV extends OperatorVectorDbl{

	@Override
	public IVectorDbl transform(IVectorDbl x, IVectorDbl y) {
		// Passes 1.0 as the coefficient of each operand; any length handling is left to linsum_xy.
		return new VectorDbl(matrixCalculator.linsum_xy(1.0, x.getVectorDbl(), 1.0, y.getVectorDbl()));
	}

	@Override
	public String getDescription() {
		return "Add together two vectors.";
	}

}
