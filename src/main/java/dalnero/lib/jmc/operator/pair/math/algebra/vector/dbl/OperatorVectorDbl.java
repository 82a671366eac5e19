/*
 * Common base for operators that take two vectors and return a vector; each instance gets its own
 * matrix calculator, which subclasses such as MinusV use.
 */
package dalnero.lib.jmc.operator.pair.math.algebra.vector.dbl;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;

public abstract class OperatorVectorDbl extends OperatorPair<IVectorDbl, IVectorDbl, IVectorDbl> {

	protected IMatrixCalculator matrixCalculator = new MatrixCalculator();

}
