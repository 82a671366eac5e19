/*
 * Declares one-dimensional maximization of a multivariate function along a direction from a start
 * point. It also declares a scalar variant between two bounds and a grid scan along a direction.
 */
package dalnero.iLib.math.optim.maxf.line;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.ISolver;

public interface ILineSolver extends ISolver {

	public List<Double> getArgMaxFLineSearch(IFunctionX<List<Double>, Double> function, List<Double> initialPoint,
											 List<Double> direction);

	/**
	 * Scalar overload searches between lowerBound and upperBound and returns a single argument.
	 */
	public Double getArgMaxFLineSearch(IFunctionX<Double, Double> function, Double lowerBound, Double upperBound);

	/**
	 * Returns a list of points, with gridSize passed in to size the grid.
	 */
	public List<List<Double>> gridLineSearch(IFunctionX<List<Double>, Double> function, List<Double> initialPoint,
																	List<Double> direction, int gridSize);

	public LineSolverMethod getLineSolverMethod();

}
