/*
 * Subtracts a number from a matrix by building a ones matrix from the structure calculator, sized
 * from the input, and combining the input, weighted by 1.0, with that matrix weighted by minus the
 * number.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

public class MinusMC extends OperatorPair<IMatrixDbl, Number, IMatrixDbl>{

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	private IMatrixStructureCalculator matrixStructureCalculator =
			new MatrixStructureCalculator();

	@Override
	public IMatrixDbl transform(IMatrixDbl A, Number c) {

		// n counts outer-list entries and m the length of the first one, so an empty matrix fails
		// at get(0); m and n go to ones in that order.
		int n = A.getMatrixDbl().size();
		int m = A.getMatrixDbl().get(0).size();
		List<List<Double>> I = matrixStructureCalculator.ones(m, n);

		// With c = 3 the weights are 1.0 for A and -3.0 for the ones matrix; no symbol is set on
		// the result.
		return new MatrixDbl(matrixCalculator.linsum_AB(1.0,
				A.getMatrixDbl(), -c.doubleValue(), I));
	}

	@Override
	public String getDescription() {
		return "Subtract a number from a matrix.";
	}

}
