/*
 * Multiplies a matrix by a number placed on the right, passing the number as a double with the
 * matrix data to the calculator's times_cA, and sets no symbol.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public class MultiplyMC extends OperatorPair<IMatrixDbl, Number, IMatrixDbl>{

	/**
	 * Each instance creates its own calculator because this class extends OperatorPair directly.
	 */
	private IMatrixCalculator matrixCalculator = new MatrixCalculator();
	
	@Override
	public IMatrixDbl transform(IMatrixDbl A, Number c) {
		return new MatrixDbl(matrixCalculator.times_cA(c.doubleValue(), 
				A.getMatrixDbl()));
	}

	@Override
	public String getDescription() {
		return "Multiply matrix by a number.";
	}

}
