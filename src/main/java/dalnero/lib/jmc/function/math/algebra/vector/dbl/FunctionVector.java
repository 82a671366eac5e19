/*
 * Abstract base for vector functions. It gives each instance its own MatrixCalculator and
 * MatrixStatsCalculator, so subclasses such as SUMV can hand element-wise arithmetic and
 * statistics to them.
 */
package dalnero.lib.jmc.function.math.algebra.vector.dbl;

import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;

public abstract class FunctionVector extends Function {

	/**
	 * The calculator for vector operations.
	 */
	protected IMatrixCalculator matrixCalculator = new MatrixCalculator();

	/**
	 * The calculator for vector statistical operations.
	 */
	protected IMatrixStatsCalculator matrixStatsCalculator = new MatrixStatsCalculator();

}
