/*
 * Subtracts each entry of a matrix's outer list from one vector by repeating the vector into a
 * matrix of the same outer length, then combining it with weight 1.0 and y with weight -1.0.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class MinusVM extends OperatorPair<IVectorDbl, IMatrixDbl, IMatrixDbl>{

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IMatrixDbl transform(IVectorDbl x, IMatrixDbl y) {

		int n = y.getMatrixDbl().size();
		List<Double> vx = x.getVectorDbl();
		List<List<Double>> mx = new ArrayList<List<Double>>();

		// All n entries are the same vector list object, and n comes from y, so an empty y gives
		// an empty repeated matrix; no symbol is set.
		for(int i=0; i<n; i++)
			mx.add(vx);

		return new MatrixDbl(matrixCalculator.linsum_AB(1.0, mx, -1.0, y.getMatrixDbl()));
	}

	@Override
	public String getDescription() {
		return "Subtract each column of a given matrix from a given vector.";
	}

}
