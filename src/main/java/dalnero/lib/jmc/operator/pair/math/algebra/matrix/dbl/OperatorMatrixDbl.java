/*
 * Common base for operators that take two matrices and return a matrix, supplying the subclasses
 * with a calculator.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.matrix.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public abstract class OperatorMatrixDbl extends
		OperatorPair<IMatrixDbl, IMatrixDbl, IMatrixDbl>{

	/**
	 * A new calculator is created for each operator instance.
	 */
	protected IMatrixCalculator matrixCalculator = new MatrixCalculator();
	
}
