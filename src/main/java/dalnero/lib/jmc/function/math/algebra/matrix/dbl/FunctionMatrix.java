/*
 * Base class for the matrix functions that need calculators. Each instance builds its own general,
 * statistics and structure calculators in the constructor. Subclasses read their inputs from the
 * args inherited from Function and call these protected fields inside evaluate.
 */
package dalnero.lib.jmc.function.math.algebra.matrix.dbl;

import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStatsCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;

/**
 * Parent class for all functions related to MATRIX package.
 */
public abstract class FunctionMatrix extends Function {
	/**
	 * Does algebra such as inverse, determinant, differences, Kronecker and dot products.
	 */
	protected IMatrixCalculator matrixCalculator;
	/**
	 * Does the statistics: mean, covariance and correlation.
	 */
	protected IMatrixStatsCalculator matrixStatsCalculator;
	/**
	 * Does diagonal extraction and construction.
	 */
	protected IMatrixStructureCalculator matrixStructureCalculator;


	/**
	 * Creates fresh calculators for every function instance, so subclasses can use the fields in
	 * evaluate without null checks.
	 */
	public FunctionMatrix() {
		super();
		this.matrixCalculator = new MatrixCalculator();
		this.matrixStatsCalculator = new MatrixStatsCalculator();
		this.matrixStructureCalculator = new MatrixStructureCalculator();
	}
}
