/*
 * Declares maximization of an objective from a start point within lower and upper bounds. Each
 * solver is configured with a line solver, which can be set directly or by method, along with a
 * gradient function and a differentiation helper.
 */
package dalnero.iLib.math.optim.maxf.unconstrained;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.ISolver;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

public interface IUnconstrainedSolver extends ISolver {

	/**
	 * The objective maps a coordinate list to a double, and the result is a point as a list of
	 * doubles.
	 */
	public List<Double> getArgMax(IFunctionX<List<Double>, Double> objective, List<Double> initialPoint,
								  List<Double> lowerBound, List<Double> upperBound);

	void setLineSolver(ILineSolver lineSolver);

	void setLineSolverMethod(LineSolverMethod method);

	void setGradient(IFunctionX<List<Double>, List<Double>> gradient);

	void setDifferentiation(IDifferentiation differentiation);

	ILineSolver getLineSolver();

	/**
	 * Reports which method this solver implements, for code that chooses or compares solvers by
	 * kind.
	 */
	UnconstrainedSolverMethod getUnconstrainedSolverMethod();

}
