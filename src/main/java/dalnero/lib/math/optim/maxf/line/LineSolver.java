package dalnero.lib.math.optim.maxf.line;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

import dalnero.iLib.math.optim.maxf.SummaryParameter;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSearchParameter;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.lib.math.calculus.function.factory.FactoryFunctionRn;

/**
 * The abstract class of the line solver, that is the method
 * used to find the maximum of a function along a line.
 * 
 */

public abstract class LineSolver implements ILineSolver {
	
	/** <code>List</code> : the solution to the line search method */
	protected List<Double> solution;
	
	/** <code>double</code> : the epsilon parameter (the value of the method convergence) */
	protected double dxEps = 0.001;
	
	/** <code>double</code> : the delta parameter (used to compute the derivatives) */
	protected double delta = 0.01;

	/** <code>boolean</code> : save iteration? */
	protected boolean saveIterations = false;

	/** <code>int</code> : the current summary iteration number */
	protected int count = 0;
	
	/** <code>HashMap</code> : the line summary details */
	protected HashMap<String, List<Object>> iterationSummary = new HashMap<String, List<Object>>();
	
	/** <code>FactoryFunctionRn</code> : the Rn function factory */
	protected FactoryFunctionRn functionFactory = new FactoryFunctionRn();

	/** <code>LineSolverMethod</code> : the line solver method */
	protected LineSolverMethod lineSolverMethod;
	
	/***************************************************
	 * STATIC BUILDERS
	 ***************************************************/

	/**
	 * Return a new instance of the line solver object, corresponding to a 
	 * specific line solver method. 
	 * 
	 * @param method	a {@code LineSolverMethod}
	 * 
	 * @return {@code ILineSolver} the line solver object
	 */
	public static ILineSolver newInstance(LineSolverMethod method) {
		// Any other method, including null-free unknown values, falls back to Backtracking.
		switch (method) {
		case BINARY_SEARCH: return new BinarySearch();
		case GRID_SEARCH: return new GridSearch();
		case BACKTRACKING: return new Backtracking();
		default: return new Backtracking();
		}
	}
	
	
	/***************************************************
	 * CONSTRUCTOR
	 ***************************************************/

	/**
	 * Creates a line solver with the default parameters.
	 */
	public LineSolver() {}
	

	/***************************************************
	 * INTERFACE METHODS
	 ***************************************************/

	/**
	 * Start the line search method to find the maximum of a univariate 
	 * function on the interval between a and b.
	 * 
	 * @param fun		the function to be maximized
	 * @param a			the lower bound
	 * @param b			the upper bound
	 * @return			the maximum point on the line
	 */

	@Override
	public Double getArgMaxFLineSearch(IFunctionX<Double, Double> fun, Double a, Double b) {
		//the function
		IFunctionX<List<Double>, Double> _fun = FactoryFunctionXn.getWrapFRn(fun);
		
		//the vectors
		List<Double> _a = Arrays.asList(a);
		// A fixed-size one-element list. A solver that sets elements on it, such as diff, writes
		// in place but never adds or removes elements.
		List<Double> _b = Arrays.asList(b);
		
		//get the argmax to the function
		this.solution = getArgMaxFLineSearch(_fun, _a, _b);
		double x = this.solution.get(0);
		return x;
	}


	/**
	 * Proceed with a simple grid-search of the maximum point, using 
	 * a implemented method {@code getArgMaxFLineSearch}.
	 * 
	 * @param fun			the function to be maximized
	 * @param a				the lower bounds of the search
	 * @param b				the upper bounds of the search
	 * @param n				the size of the grid search
	 * 
	 * @return		the argmax list
	 */
	@Override
	public List<List<Double>> gridLineSearch(IFunctionX<List<Double>, Double> fun, List<Double> a, List<Double> b, int n) {
		//initialize a list of "local max points"
		List<List<Double>> xloc_list = new ArrayList<List<Double>>();

		// n must be at least 1. Each step is (b - a)/n and the loop runs n subintervals, so the
		// last one ends at b.
		double d = 1.0/n;
		List<Double> delta = new ArrayList<Double>();
		delta = linsum(a, b, -d, d);
		
		List<Double> ai = a;
		List<Double> bi = shift(ai, delta, 1);

		for (int i = 0; i < n; i++) {
			//compute the local maximum  in the interval
			List<Double> xopt = getArgMaxFLineSearch(fun, ai, bi);

			//check interiority of the point
			if ((Math.abs(normdiff(xopt, ai)) >= 2*this.dxEps) && (Math.abs(normdiff(xopt, bi)) >= 2*this.dxEps)) {
				xloc_list.add(xopt);
			}
			
			ai = bi;
			bi = shift(ai, delta, 1);
		}
		return xloc_list;
	}

    
	/**
	 * Change a parameter of the line search method. All parameters 
	 * are set by default to resonable values.
	 * 
	 * @param name			the name of the parameter (a {@code LineSearchParameter} label)
	 * @param param			the value of the parameter
	 */
	@Override
	public void setParameter(String name, Number param) {
		if (name.equals(LineSearchParameter.EPSILON.getLabel())) {
			this.dxEps = param.doubleValue();	
		} else if (name.equals(LineSearchParameter.DELTA.getLabel())) {
			this.delta = param.doubleValue();
		} else if (name.equals(LineSearchParameter.SAVE_ITER.getLabel())) {
			// Any positive integer value turns iteration saving on; zero or a negative value turns
			// it off.
			this.saveIterations = (param.intValue() > 0);
		} 
	}
	
	
	/**
	 * Return the last solution found to the line method.
	 * 
	 * @return {@code List<Double>} the solution.
	 */
	@Override
	public List<Double> getSolution() {
		return this.solution;
	}
	
	
	/**
	 * Return the line solver method associated to this
	 * line solver.
	 * 
	 * @return {@code LineSolverMethod} the line solver method
	 */
	@Override
	public LineSolverMethod getLineSolverMethod() {
		return this.lineSolverMethod;
	}

	
	@Override
	public Number getParameter(String name) {
		if (name.equals(LineSearchParameter.EPSILON.getLabel())) {
			return this.dxEps;
		} else if (name.equals(LineSearchParameter.DELTA.getLabel())) {
			return this.delta;
		} else if (name.equals(LineSearchParameter.SAVE_ITER.getLabel())) {
			return (this.saveIterations ? 1 : 0);
		} 
		return Double.NaN;
	}
	

	/**
	 * This method empties the iteration summary.
	 */
	@Override
	public void clearIterationSummary() {
		this.count = 0;
		this.iterationSummary.clear();
	}

	
	/**
	 * Return a summary of the line search method.
	 * 
	 * @return	a hash map of summary parameters
	 */
	@Override
	public HashMap<String, List<Object>> getIterationSummary() {
		return this.iterationSummary;
	}
	
	
	/**
	 * Return a string view of the parameters of the line search method.
	 * 
	 * @return	the string view of the line search method
	 */
	@Override 
	public String paramToString() {
		return
		"LINE SEARCH PARAMETERS: \n\t" +
		LineSearchParameter.EPSILON.getLabel()+ ": \t" + this.dxEps + "\n" +
		"\t" + LineSearchParameter.DELTA.getLabel()+ ": \t" + this.delta + "\n";
	}
	
	
	@Override 
	public String toString() {
		return paramToString();
	}

	
	/***************************************************
	 * PROTECTED
	 ***************************************************/

	/**
	 * Add an iteration summary to the map. Each iteration summary line 
	 * is composed of the details of the state (x, f).
	 * 
	 * @param xi		the point of the iteration
	 * @param fi		the function value at the point
	 */
	protected void addIterationSummary(List<Double> xi, Double fi) {
		if (this.saveIterations) {
			// Points are grouped by count: every call logged under the same count appends to the
			// same pair of lists.
			String xkey = SummaryParameter.SUMMARY_X.getLabel() + "[" + this.count + "]";
			String fxkey = SummaryParameter.SUMMARY_FX.getLabel() + "[" + this.count + "]";

			if (!this.iterationSummary.containsKey(xkey)) {
				this.iterationSummary.put(xkey, new ArrayList<Object>());
			}
			if (!this.iterationSummary.containsKey(fxkey)) {
				this.iterationSummary.put(fxkey, new ArrayList<Object>());
			}

			this.iterationSummary.get(xkey).add(xi);
			this.iterationSummary.get(fxkey).add(fi);
		}
	}

	
	/**
	 * Get the gradient of the function at point x 
	 * @return the forward-difference gradient
	 */
	protected List<Double> diff(IFunctionX<List<Double>,Double> fun, List<Double> x) {
		//initialize differential vector
		List<Double> df = new ArrayList<Double>();

		//compute points x + deltaX
		double fx = fun.value(x);
		for (int i = 0; i < x.size(); i++) {
			// x is perturbed in place and restored afterward, so the caller's list must be
			// mutable; it briefly holds the shifted value while fun is evaluated. The restore by
			// subtraction can differ from the original value by rounding.
			x.set(i, x.get(i) + this.delta);
			df.add((fun.value(x) - fx) / this.delta);

			//reput the x in the vector x
			x.set(i, x.get(i) - this.delta);
		}
		return df; 
	}
	
	
	/**
	 * Return the linear sum of two vectors.
	 * 
	 * @param x		the first vector
	 * @param y		the second vector
	 * @param ax		coefficient of the first vector
	 * @param ay		coefficient of the second vector
	 * @return 			x*ax + y*ay
	 */
	protected List<Double> linsum(List<Double> x, List<Double> y, double ax, double ay) {
		List<Double> z = new ArrayList<Double>();

		//assumed that the vector are equivalent 
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();
		// Stops at the shorter vector, so a length mismatch silently truncates the result rather
		// than failing.
		while (xit.hasNext() && yit.hasNext()) {
			z.add(ax*xit.next() + ay*yit.next());
		}
		return z;
	}
	
	
	/**
	 * Return the scalar product of two vectors, 
	 * multiplied by a factor.
	 * 
	 * @return 			z = sum(a*xi*yi)
	 */
	protected Double times(List<Double> x, List<Double> y, double a) {
		Double z = 0.0;

		//assumed that the vector are equivalent 
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();
		while (xit.hasNext() && yit.hasNext()) {
			z = z + a*xit.next()*yit.next();
		}
		return z;
	}
	
	
	/**
	 * Return the shifted point x following direction in delta.
	 * 
	 * @param x				the n-dimensional position vector
	 * @param direction		the n-dimensional direction vector
	 * @param delta 		the magnitude of shift along the direction vector
	 * @return 				x + delta*direction
	 */
	protected List<Double> shift(List<Double> x, List<Double> direction, double delta) {
		return linsum(x, direction, 1.0, delta);
	}


	/**
	 * Return the difference vector between to vectors a and b.
	 * 
	 * @param a		the first vector
	 * @param b		the second vector
	 * @return		the difference vector: b - a
	 */
	protected List<Double> difference(List<Double> a, List<Double> b) {
		return linsum(a, b, -1, 1);
	}
	
	
	/**
	 * Return the mean point inbetween two vectors a and b.
	 * 
	 * @param a 	the first vector
	 * @param b 	the second vector
	 * @return 		(a + b)/2
	 */
	protected List<Double> mean(List<Double> a, List<Double> b) {
		return linsum(a, b, 0.5, 0.5);
	}
	
	
	/**
	 * Return the greatest absolute difference between two vectors 
	 * (the maximum norm) such that:
	 * <br/> norm = max(abs(b[k] - a[k]))
	 * 
	 * <p>For vectors with one element (univariate), the 1st norm is computed.</p>
	 * 
	 * @param a 	the first vector
	 * @param b 	the second vector
	 */
	protected Double normdiff(List<Double> a, List<Double> b) {
		double norm = 0.0;
		Iterator<Double> ait = a.iterator();
		Iterator<Double> bit = b.iterator();
		while (ait.hasNext() && bit.hasNext()) {
			// Maximum norm of b - a. It is never negative, so the Math.abs calls around normdiff
			// have no effect.
			norm = Math.max(norm, Math.abs(bit.next() - ait.next()));
		}

		return norm;
	}
}
