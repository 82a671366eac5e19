/*
 * Divides a matrix by a number by passing the number's reciprocal and the matrix's data to the
 * calculator's times_cA; no symbol is set on the result.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class DivideMC extends OperatorPair<IMatrixDbl, Number, IMatrixDbl>{

	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	
	@Override
	public IMatrixDbl transform(IMatrixDbl A, Number c) {
		// The reciprocal is taken in double arithmetic, so c = 4 passes 0.25 and c = 0 passes
		// Infinity instead of throwing.
		return new MatrixDbl(matrixCalculator.times_cA(1.0/c.doubleValue(),
				A.getMatrixDbl()));
	}

	@Override
	public String getDescription() {
		return "Divide a matrix by a number.";
	}

}
