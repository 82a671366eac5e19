package dalnero.lib.math.optim.maxf.line;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.line.IBacktracking;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;

/**
 * A <i>backtracking</i> line-search solver for the Armijo goldstein method.
 * That is, the optimal step size is searched for by starting with an initial
 * step size and scaling it down until the following condition is satisfied (for
 * the step size t):
 * 
 * <p>f(xn + t*dx) &gt; f(xn) + alpha * grad_dir * t</p>
 * 
 * <p>where <i>ALPHA</i> is a tuning parameter for the line search ( 0 < alpha <=
 * 1/2), something sensible for steepest descent is ALPHA = 0.25.</p>
 * 
 */

public class Backtracking extends LineSolver implements IBacktracking {
	
	/**
	 * Shrink factor applied to the step size t each time the sufficient-increase test fails; with
	 * 0.5 the steps tried are 1, 0.5, 0.25, and so on.
	 */
	private double beta = 0.5;
	/**
	 * Weight of the expected linear gain grad_dir in the sufficient-increase test; set through the
	 * ALPHA parameter.
	 */
	private double alpha = 0.25;
	
	/***************************************************
	 * AUGMENT
	 ***************************************************/
	
	@Override
	public List<Double> getArgMaxFLineSearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {	
		return backtracking(fun, a, b);
	}
	
	
	/**
	 * Clips dir to the box [a, b] before searching, so the first trial point x0 + dir stays inside
	 * the bounds. The count is incremented once per call, after the recursive search has logged
	 * its trial points under the current count.
	 */
	@Override
	public List<Double> backtracking(IFunctionX<List<Double>, Double> fun, List<Double> x0, List<Double> dir, List<Double> grad, List<Double> a, List<Double> b) {
		// This mutates the caller's dir list in place: components near an active bound are zeroed
		// and the whole vector is rescaled.
		dir = normalizeDir(x0, dir, a, b);
		this.solution = backtracking(fun, x0, dir, grad, 1);
		this.count++; //summary iteration = per x(j) + dx(j+1) 
		return this.solution;
	}
	
	
	@Override
	public void setParameter(String name, Number param) {
		super.setParameter(name, param);
		if (name.equals(LineSearchParameter.ALPHA.getLabel())) {
			this.alpha = param.doubleValue();
		} else if (name.equals(LineSearchParameter.BETA.getLabel())) {
			this.beta = param.doubleValue();
		} 
	}

	
	/**
	 * Return the Backtracking line search method.
	 */
	@Override
	public LineSolverMethod getLineSolverMethod() {
		return LineSolverMethod.BACKTRACKING;
	}

	
	@Override
	public Number getParameter(String name) {
		Number d = super.getParameter(name);
		if (!Double.isNaN(d.doubleValue())) {
			return d;
		}

		if (name.equals(LineSearchParameter.ALPHA.getLabel())) {
			return this.alpha;
		} else if (name.equals(LineSearchParameter.BETA.getLabel())) {
			return this.beta;
		} 
		return Double.NaN;
	}
	
	
	@Override 
	public String paramToString() {
		return 
		super.paramToString() +
		"\tALPHA: \t" + this.alpha + "\n" +
		"\tBETA: \t" + this.beta + "\n" + 
		"\tMETHOD: \t BACKTRACKING \n";
	}


	/***************************************************
	 * PRIVATE
	 ***************************************************/

	/**
	 * Start the Backtracking method to find the maximum of a function 
	 * in the direction of two vectors (a and b).
	 * 
	 * @param fun	the function to be maximized
	 * @param a		the first vector (starting point)
	 * @param b		the second vector (end point)
	 * 
	 * @return		the maximum of the function in the direction
	 */
	private List<Double> backtracking(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b) {
		//compute the difference vector
		List<Double> dir = difference(a, b);
	
		//initialize
		List<Double> grad = diff(fun, a);
		List<Double> lower = new ArrayList<Double>(), upper = new ArrayList<Double>();
		for (int i = 0; i < a.size(); i++) {
			lower.add(Math.min(a.get(i), b.get(i)));
			upper.add(Math.max(a.get(i), b.get(i)));
		}
		return backtracking(fun, a, dir, grad, lower, upper);
	}
	
	
	/**
	 * The backtracking method.
	 * 
	 * @param fun
	 * @param x0
	 * @param dir
	 * @param grad
	 * @param t
	 * 
	 * @return		the new vector during the backtracking method
	 */
	private List<Double> backtracking(IFunctionX<List<Double>, Double> fun, List<Double> x0, List<Double> dir, List<Double> grad, double t) {
		//get next vector in the direction
		List<Double> xn = linsum(x0, dir, 1, t);
		// A NaN value fails the greater-than test, so the step keeps shrinking until the norm test
		// ends the search.
		double fn = fun.value(xn);
		
		//add iteration summary
		addIterationSummary(xn, fn);
		
		//initialize convergence
		double norm = 0, grad_dir = times(grad,dir,t);
		// Max-norm of the actual step t*dir. With dxEps = 0.001, beta = 0.5 and a largest
		// component of 1, the search stops by t = 2^-10 at the latest.
		for (double di : dir) {
			norm = Math.max(norm, Math.abs(di*t)); 
		}
		
		//check convergence
		if (norm < this.dxEps) {
			return xn;
		} else if (fn > fun.value(x0) + this.alpha*grad_dir) {
			return xn;
		} else {
			// Recursion depth is bounded by the norm test; if dir is all zero, the norm test
			// returns x0 on the first call.
			return backtracking(fun, x0, dir, grad, t*this.beta);
		}
	}
	
	
	/**
	 * dnorm starts at 1 and only decreases, so dir is only ever shortened. Example: x=0, a=-1,
	 * b=1, dir=3 gives dnorm=1/3 and a scaled dir of 1. Components within 0.01 of the bound they
	 * point toward are zeroed.
	 */
	private List<Double> normalizeDir(List<Double> x, List<Double> dir, List<Double> a, List<Double> b) {
		//normalize the direction
		double dnorm = 1.0; double xi, di, ai, bi;
		for (int i = 0; i < x.size(); i++) {
			di = dir.get(i); ai = a.get(i); bi = b.get(i); xi = x.get(i);
			// Components with magnitude up to 0.0001 are left unchanged and impose no limit.
			if (di < -0.0001) {
				//BOUNDED at the LOWER bound:
				if (xi - ai < 0.01) {
					dir.set(i, 0.0);
				} else if (di < ai - xi) {
					dnorm = Math.min(dnorm, (ai - xi)/di);
				}
			} else if (di > 0.0001) {
				//BOUNDED at the UPPER bound:
				if (bi - xi < 0.01) {
					dir.set(i, 0.0);
				} else if (di > bi - xi) {
					dnorm = Math.min(dnorm, (bi - xi)/di);
				}
			} 
		}
		for (int i = 0; i < dir.size(); i++) {
			dir.set(i, dir.get(i)*dnorm);
		}
		return dir;
	}
}
