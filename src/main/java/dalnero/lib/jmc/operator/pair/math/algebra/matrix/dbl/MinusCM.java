/*
 * Subtracts a matrix from a number by building a ones matrix from the structure calculator, sized
 * from the input, and combining it, weighted by the number, with the input weighted by -1.0.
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

public class MinusCM extends OperatorPair<Number, IMatrixDbl, IMatrixDbl>{

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	private IMatrixStructureCalculator matrixStructureCalculator =
			new MatrixStructureCalculator();

	@Override
	public IMatrixDbl transform(Number c, IMatrixDbl A) {

		// n counts outer-list entries and m the length of the first one, so an empty matrix fails
		// at get(0); m and n are passed to ones in that order.
		int n = A.getMatrixDbl().size();
		int m = A.getMatrixDbl().get(0).size();
		List<List<Double>> I = matrixStructureCalculator.ones(m, n);

		// With c = 5 the weights are 5.0 for the ones matrix and -1.0 for A; no symbol is set on
		// the result.
		return new MatrixDbl(matrixCalculator.linsum_AB(c.doubleValue(), I, -1.0,
				A.getMatrixDbl()));
	}

	@Override
	public String getDescription() {
		return "Subtract a matrix from a number.";
	}

}
