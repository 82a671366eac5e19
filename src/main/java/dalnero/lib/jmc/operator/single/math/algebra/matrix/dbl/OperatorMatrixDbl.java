/*
 * Abstract base for single operators that map one double matrix to another, giving each subclass
 * instance its own matrix calculator created in the constructor, as MinusM and TransposeM use.
 */
package dalnero.lib.jmc.operator.single.math.algebra.matrix.dbl;

import jkr.parser.lib.jmc.formula.operator.single.OperatorSingle;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public abstract class OperatorMatrixDbl 
		extends OperatorSingle<IMatrixDbl,IMatrixDbl> {

	protected IMatrixCalculator matrixCalculator;
	
	public OperatorMatrixDbl() {
		matrixCalculator = new MatrixCalculator();
	}
}
