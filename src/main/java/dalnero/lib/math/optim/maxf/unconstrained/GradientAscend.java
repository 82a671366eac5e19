package dalnero.lib.math.optim.maxf.unconstrained;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.IGradientAscend;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.math.optim.maxf.line.Backtracking;

/**
 * {@code GradientAscend} is an auxiliary class that searches for the
 * maximising {@code x}-values of functions {@code f}
 * {@code f(x)}
 * of several independent variables.
 * 
 * Each step follows the gradient direction using the configured line solver.
 */

public class GradientAscend extends UnconstrainedSolver implements IGradientAscend {
	
	/**
	 * Constructor of {@code GradientAscend}
	 */
	public GradientAscend() {
		super();
	}
	
	/**
	 * Constructor of {@code GradientAscend}
	 * 
	 * @param lineSearchMethod line search method
	 * @param differentiator a {@code IDifferentiation} object to differentiate the function
	 */
	public GradientAscend(LineSolverMethod lineSearchMethod, IDifferentiation differentiator) {
		super();
		this.differentiation = differentiator;
		this.setLineSolverMethod(lineSearchMethod);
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

		// isLocMax^true equals !isLocMax, so this loops while not converged and the iteration cap
		// is not reached.
		while ((isLocMax^true) & numIter<maxNumIter) {
			List<Double> x = solution;
			solution = oneStepIteration(fun, solution, xmin, xmax);
			// Converged once no coordinate moved by more than EPSILON in this step.
			isLocMax = distance(x, solution) <= eps;
			++numIter;
		}
		
		return solution;
	}
	
	@Override
	public UnconstrainedSolverMethod getUnconstrainedSolverMethod() {
		return UnconstrainedSolverMethod.GRAD_ASCENT;
	}
	
	@Override
	public String paramToString() {
		StringBuilder sb = new StringBuilder()
				.append("UNCONSTRAINED OPTIMIZATION PARAMETERS: \n")
				.append("\tMAX NUMBER OF ITERATIONS: ").append(maxNumIter)
				.append("\n")
				.append("\tMETHOD:\tGRADIENT ASCENT\n")
				.append(lineSolver.paramToString());
		return sb.toString();
	}
	
	/**
	 * Calculates one step improvement.
	 * 1. Calculate the gradient; stop if it is undefined;
	 * 2. Take one step: search in the gradient direction;
	 * 3. Add iteration information.
	 * 
	 * @param fun objective condition
	 * @param x vector of multi-dimensional points
	 * @param a lower bounds of the variables
	 * @param b upper bounds of the variables
	 * @return vector of new point
	 */	
	private List<Double> oneStepIteration(IFunctionX<List<Double>, Double> fun,
				List<Double> x, List<Double> a, List<Double> b) {
		
		//1. Calculate the first derivative.
		List<Double> dir = gradient(fun, x);
		
		// A null gradient, meaning some component is NaN, ends the step with x unchanged;
		// getArgMax then sees a zero move and stops as converged.
		if (dir==null)
			return x;

		//2. Take the step/search in the new direction.
		if (lineSolver instanceof Backtracking) {
			// The gradient is passed both as the search direction and as the slope used by the
			// backtracking rule.
			x = ((Backtracking) lineSolver).backtracking(fun, x, dir, dir, a, b);
		} else {
			// This branch searches from x along the gradient up to the edge of the box a..b.
			x = lineSolver.getArgMaxFLineSearch(fun, x, getBounds(x, dir, a, b).get(1));
		}
		
		//3. Add iteration information
		addIterationSummary(fun, x, a, b);

		return x;
	}
	
	
	/**
	 * Produces gradient vector.<br>
	 * ( partial derivative with respect to each variable,
	 *   evaluated at given point, clipped to [-1e6, 1e6])
	 * 
	 * @param fun {@code IFunctionX<List<Double>, Double>} objective condition
	 * @param x {@code List<Double>} level of variables.
	 * @return {@code List<Double>} gradient vector, or {@code null} if any component is NaN
	 */
	private List<Double> gradient(IFunctionX<List<Double>, Double> fun, 
			List<Double> x) {
		
		List<Double> dir;
		// A gradient supplied through setGradient takes priority over numerical differentiation.
		if (gradient != null) {
			dir = gradient.value(x); //use the stored one
		} else {
			dir = differentiation.gradient(fun, x);
		}
		
		int i = 0;
		for (Double di : dir) {
			if (Double.isNaN(di)) {
				return null;
			}
			if (di > 1e6 || di < -1e6) {
				// Components are clipped into [-1e6, 1e6]; for example 3e7 becomes 1e6, and
				// -Infinity becomes -1e6. The list returned by the gradient source is modified in
				// place.
				di = Math.max(-1e6, Math.min(di, 1e6));
				dir.set(i, di);
			}
			++i;
		}
		
		return dir;
	}
	
}
