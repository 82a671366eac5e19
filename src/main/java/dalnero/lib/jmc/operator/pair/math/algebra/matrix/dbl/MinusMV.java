/*
 * Subtracts one vector from each entry of a matrix's outer list by repeating the vector into a
 * matrix of the same outer length, then combining x with weight 1.0 and that matrix with weight
 * -1.0.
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

public class MinusMV extends OperatorPair<IMatrixDbl, IVectorDbl, IMatrixDbl>{

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();

	@Override
	public IMatrixDbl transform(IMatrixDbl x, IVectorDbl y) {

		int n = x.getMatrixDbl().size();
		List<Double> vy = y.getVectorDbl();
		List<List<Double>> my = new ArrayList<List<Double>>();

		// All n entries are the same vector list object; with n = 0 the repeated matrix is empty
		// too. No symbol is set on the result.
		for(int i=0; i<n; i++)
			my.add(vy);

		return new MatrixDbl(matrixCalculator.linsum_AB(1.0, x.getMatrixDbl(), -1.0, my));
	}

	@Override
	public String getDescription() {
		return "Subtract a vector from each column of a matrix.";
	}

}
