/*
 * Maximises a multivariable function one coordinate at a time inside the box xmin..xmax. Each
 * sweep of oneStepIteration frees one coordinate, moves it with the line solver, then fixes it
 * before the next coordinate. getArgMax repeats sweeps until no coordinate changes by more than
 * the line solver's EPSILON, or until maxNumIter sweeps have run. The result is kept in the
 * inherited solution field, so getSolution returns it afterwards.
 */
package dalnero.lib.math.optim.maxf.unconstrained;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.line.IBacktracking;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.IGaussSeidel;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;

/**
 * {@code GaussSeidel} is an auxiliary class for Gauss-Seidel method to determine
 * the maximising {@code x}-values of functions
 * {@code f(x)} of several independent variables.
 * 
 */

public class GaussSeidel extends UnconstrainedSolver implements IGaussSeidel {

	/**
	 * Constructor of {@code GaussSeidel}
	 */
	public GaussSeidel() {
		super();
	}
	
	/**
	 * Constructor of {@code GaussSeidel}
	 * 
	 * @param linesearchMethod line search method
	 * @param differentiator a {@code IDifferentiation} object to differentiate the function
	 */
	public GaussSeidel(LineSolverMethod linesearchMethod, IDifferentiation differentiator) {
		super();
		this.setLineSolverMethod(linesearchMethod);
		this.differentiation = differentiator;
	}

	@Override
	public List<Double> getArgMax(IFunctionX<List<Double>, Double> fun,
			List<Double> x0, List<Double> xmin, List<Double> xmax) {
		
		solution = x0;
		isLocMax = false;
		numIter = 0;
		double eps = lineSolver.getParameter(
				LineSearchParameter.EPSILON.getLabel())
				.doubleValue();
		
		// With maxNumIter at 0 the loop never runs, and x0 is returned unchanged.
		while (isLocMax==false & numIter < maxNumIter) {
			List<Double> x = solution;
			solution = oneStepIteration(fun, solution, xmin, xmax);
			// distance takes the largest per-coordinate change; for example, (1, 2) to (1.5, 2.1)
			// gives 0.5.
			isLocMax = distance(x, solution) <= eps;
			++numIter;
		}
		
		return solution;
	}
	
	@Override
	public UnconstrainedSolverMethod getUnconstrainedSolverMethod() {
		return UnconstrainedSolverMethod.GAUSS_SEIDEL;
	}
	
	@Override
	public String paramToString() {
		StringBuilder sb = new StringBuilder()
				.append("UNCONSTRAINED OPTIMIZATION PARAMETERS: \n")
				.append("\tMAX NUMBER OF ITERATIONS: ").append(maxNumIter)
				.append("\n")
				.append("\tMETHOD:\tGAUSS-SEIDEL\n")
				.append(lineSolver.paramToString());
		return sb.toString();
	}
	
	private List<Double> oneStepIteration(IFunctionX<List<Double>, Double> fun, List<Double> x, 
			List<Double> xmin, List<Double> xmax) {
		List<Double> xn = cloneList(x);
		List<Double> a = cloneList(x);
		List<Double> b = cloneList(x);
		List<Double> dir = new ArrayList<Double>();
		for (int i=0; i<x.size(); i++) dir.add(0.0);
		for (int i=0; i<x.size(); i++) {
			a.set(i, xmin.get(i)); b.set(i, xmax.get(i));
			addIterationSummary(fun, x, a, b);
			if (lineSolver instanceof IBacktracking) {
				Double di = differentiation.partialDerivative(fun, x, i);
				// A positive infinite slope is capped at 1e6 to keep the step finite; NaN or
				// negative infinity leaves coordinate i unmoved.
				if (di==Double.POSITIVE_INFINITY) {
					di = 1e6;
				}
				// dir is zero everywhere except index i, so backtracking moves only along axis i.
				dir.set(i, di);
				if (!Double.isNaN(di) && di!=Double.NEGATIVE_INFINITY) {
					x = ((IBacktracking) lineSolver).backtracking(fun, x, dir, dir, a, b);
				}
			} else {
				x = lineSolver.getArgMaxFLineSearch(fun, a, b); //n-dimensional!?
			}
			Double xi = x.get(i);
			// Fixing coordinate i at its new value means the later coordinates in this sweep are
			// searched from the updated point.
			a.set(i, xi); b.set(i, xi);
			xn.set(i, xi); dir.set(i, 0.0);
		}
		return x;
	}
	
}
