package dalnero.lib.math.optim.maxf.unconstrained;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.SummaryParameter;
import dalnero.iLib.math.optim.maxf.line.ILineSolver;
import dalnero.iLib.math.optim.maxf.line.LineSolverMethod;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedParameter;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedSolverMethod;
import dalnero.lib.math.optim.maxf.line.Backtracking;
import dalnero.lib.math.optim.maxf.line.LineSolver;

/**
 * {@code UnconstrainedSolver} is the base class for unconstrained numerical
 * optimisation algorithms.
 * 
 * It uses a {@link dalnero.lib.math.optim.maxf.line.LineSolver} for the
 * line search steps.
 * 
 */

public abstract class UnconstrainedSolver implements IUnconstrainedSolver {

	protected List<Double> solution;
	
	protected ILineSolver lineSolver;
	protected LineSolverMethod lineSolverMethod;
	/**
	 * Default cap on outer iterations; it can be changed through the MAX_ITER_COUNT parameter.
	 */
	protected int maxNumIter = 50;
	protected int numIter = 0;
	
	protected Map<String, List<Object>> iterationSummary;
	protected boolean saveIterations;
	
	protected boolean isLocMax = false;
	protected IFunctionX<List<Double>, List<Double>> gradient;
	protected IDifferentiation differentiation;
	/**
	 * The last point recorded by addIterationSummary, used to compute the DX entry for the next
	 * record.
	 */
	private List<Double> xprev;
	
	
	/** Initialise the default line search method.
	 */
	public UnconstrainedSolver() {
		super();
		// The default line solver is Backtracking, so the gradient-based branches run unless
		// another solver is set.
		lineSolver = new Backtracking();
		clearIterationSummary();
	}
	
	/**
	 * Return a new instance of {@code UnconstrainedSolver} based on
	 * the given {@link UnconstrainedSolverMethod}.
	 * 
	 * @param method enum UnConstrainedSolverMethod
	 * @return a new instance of {@code UnconstrainedSolver}
	 */
	public static IUnconstrainedSolver newInstance(UnconstrainedSolverMethod method) {
		switch (method) {
		case GAUSS_SEIDEL:
			return new GaussSeidel();
		case GRAD_ASCENT:
			return new GradientAscend();
		// Any other method value falls back to Gauss-Seidel.
		default: return new GaussSeidel();
		}
	}

	@Override
	abstract public List<Double> getArgMax(IFunctionX<List<Double>, Double> fun,
			List<Double> x0, List<Double> xmin, List<Double> xmax);
	
	@Override
	public void setLineSolver(ILineSolver lineSolver) {
		this.lineSolver = lineSolver;
		this.lineSolverMethod = lineSolver.getLineSolverMethod();
	}
	
	@Override
	public void setLineSolverMethod(LineSolverMethod lineSolverMethod) {
		// The solver is replaced with a new instance, so parameters set on the previous line
		// solver are not kept.
		this.lineSolver = LineSolver.newInstance(lineSolverMethod);
		this.lineSolverMethod = lineSolverMethod;
	}
	
	@Override
	public void setGradient(IFunctionX<List<Double>, List<Double>> gradient) {
		this.gradient = gradient;
	}
	
	@Override
	public void setDifferentiation(IDifferentiation differentiation) {
		this.differentiation = differentiation;
	}
	
	@Override
	public void setParameter(String name, Number param) {
		if( name.equals( UnconstrainedParameter.MAX_ITER_COUNT.getLabel() ) ) {
			maxNumIter = param.intValue();
		}
		if( name.equals( UnconstrainedParameter.SAVE_ITER.getLabel() ) ) {
			// Any value of 1 or more turns saving on; 0 or a negative value turns it off.
			saveIterations = param.intValue()>=1 ? true : false;
		}
	}
	
	@Override
	public List<Double> getSolution() {
		return solution;
	}

	@Override
	public ILineSolver getLineSolver() {
		return lineSolver;
	}

	@Override
	public Number getParameter(String name) {
		if( name.equals( UnconstrainedParameter.MAX_ITER_COUNT.getLabel() ) ) {
			return maxNumIter;
		}
		if( name.equals( UnconstrainedParameter.SAVE_ITER.getLabel() ) ) {
			return saveIterations ? 1 : 0;
		}
		// NaN signals an unrecognised parameter name.
		return Double.NaN;
	}
	
	@Override
	public String paramToString() {
		StringBuilder sb = new StringBuilder()
				.append("UNCONSTRAINED OPTIMIZATION PARAMETERS: \n")
				.append("\tMAX NUMBER OF ITERATIONS: ").append(maxNumIter)
				.append("\n")
				.append(lineSolver.paramToString());
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return paramToString();
	}
	
	@Override
	public void clearIterationSummary() {
		// Clears the current line solver's summary too; after setLineSolver the new solver's
		// summary is not cleared here.
		lineSolver.clearIterationSummary();
		iterationSummary = new HashMap<String, List<Object>>();
		iterationSummary.put(SummaryParameter.SUMMARY_X.getLabel(), new ArrayList<Object>());
		iterationSummary.put(SummaryParameter.SUMMARY_FX.getLabel(), new ArrayList<Object>());
		iterationSummary.put(SummaryParameter.SUMMARY_DX.getLabel(), new ArrayList<Object>());
		iterationSummary.put(SummaryParameter.SUMMARY_GRADX.getLabel(), new ArrayList<Object>());
		iterationSummary.put(SummaryParameter.SUMMARY_A.getLabel(), new ArrayList<Object>());
		iterationSummary.put(SummaryParameter.SUMMARY_B.getLabel(), new ArrayList<Object>());
	}
	
	@Override
	public Map<String, List<Object>> getIterationSummary() {
		if (iterationSummary!=null) {
			List<Object> dxList = iterationSummary.get(SummaryParameter.SUMMARY_DX.getLabel());
			// Pads DX so it is as long as X: with no records it gets one NaN entry; when it is one
			// short, because the first record has no predecessor, its first value is duplicated at
			// the front. Each call can change the stored list.
			if (dxList.size()==0) {
				dxList.add(Arrays.asList(new Double[]{Double.NaN}));
			} else if (dxList.size() == iterationSummary.get(SummaryParameter.SUMMARY_X.getLabel()).size()-1) {
				dxList.add(0, dxList.get(0));
			}
		}
		return iterationSummary;
	}
	
	/**
	 * Computes distance between two points in n-dimensions.
	 * @param x1 first point of comparison
	 * @param x2 second point of comparison
	 * @return maximum distance
	 */
	protected double distance(List<Double> x1, List<Double> x2) {
		// Chebyshev (max-norm) distance. Example: (1,5) and (2,3) give max(1,2) = 2. Two empty
		// lists give negative infinity, and extra elements in the longer list are ignored.
		double d = Double.NEGATIVE_INFINITY;
		Iterator<Double> x1it = x1.iterator();
		Iterator<Double> x2it = x2.iterator();
		while (x1it.hasNext() && x2it.hasNext()) d = Math.max(d, Math.abs(x2it.next() - x1it.next()));
		return d;
	}
	
	/**
	 * Adds information to iterationSummary
	 * @param fun current function
	 * @param x current 'x' vector
	 * @param a current minimum values for 'x'
	 * @param b current maximum values for 'x'
	 */
	protected void addIterationSummary(IFunctionX<List<Double>, Double> fun,
			List<Double> x, List<Double> a, List<Double> b) {
		// Nothing is recorded unless SAVE_ITER is on, so the recording cost applies only when
		// summaries are wanted.
		if (saveIterations) {
			iterationSummary.get(SummaryParameter.SUMMARY_X.getLabel()).add(cloneList(x));
			if (differentiation != null) {
				// GRADX is recorded only when a differentiator is set, so its length can differ
				// from the other lists.
				iterationSummary.get(SummaryParameter.SUMMARY_GRADX.getLabel()).add(differentiation.gradient(fun, x));
			}
			iterationSummary.get(SummaryParameter.SUMMARY_A.getLabel()).add(cloneList(a));
			iterationSummary.get(SummaryParameter.SUMMARY_B.getLabel()).add(cloneList(b));
			iterationSummary.get(SummaryParameter.SUMMARY_FX.getLabel()).add(fun.value(x));
			if (xprev!=null)
				iterationSummary.get(SummaryParameter.SUMMARY_DX.getLabel()).add(distance(x, xprev));
			// Keeps a reference to x, not a copy.
			xprev = x;
		}
	}
	
	/**
	 * Clone a list of <code>Double</code>
	 * @param list the original <code>List<Double></code> to be cloned
	 * @return a cloned list
	 */
	protected List<Double> cloneList(List<Double> list) {
		List<Double> listCopy = new ArrayList<Double>();
		for (Double x : list) listCopy.add(x);
		return listCopy;
	}
	
	/**
	 * Produces a linear combination of two vectors.
	 * Vectors typically include "independent" variables of a function.
	 * 
	 * @param x first vector of "independent" variables
	 * @param y second vector of "independent" variables
	 * @param ax weight of first vector x
	 * @param ay weight of second vector y
	 * 
	 * @return "independent" variables of produced vector
	 */
	protected List<Double> linsum(List<Double> x, List<Double> y, double ax, double ay) {
		List<Double> z = new ArrayList<Double>();
		Iterator<Double> xit = x.iterator();
		Iterator<Double> yit = y.iterator();
		// Stops at the shorter of the two vectors.
		while (xit.hasNext() && yit.hasNext())
			z.add(ax * xit.next() + ay * yit.next());
		return z;
	}
	
	/**
	 * Produces feasible domains for unconstrained optimisation.
	 * 
	 * @param x vector of variables
	 * @param dir chosen direction to search maximum objective value
	 * @param a lower bound of "independent" variables of objective function
	 * @param b upper bound of "independent" variables of objective function
	 * @return the lower (index 0) and upper (index 1) end points along {@code dir}
	 */
	protected List<List<Double>> getBounds(List<Double> x, List<Double> dir, List<Double> a, List<Double> b) {
		List<List<Double>> bounds = new ArrayList<List<Double>>();
		bounds.add(null);
		bounds.add(null);
		// 1e6 is the largest step allowed along dir when no bound limits it.
		double dist = 1.0e6;
		for (int i=0; i<x.size(); i++) {
			Double di = dir.get(i);
			Double ai = a.get(i);
			Double bi = b.get(i);
			Double xi = x.get(i);
			// Components with |dir| at or below 1e-4 are treated as zero and do not limit the
			// step.
			if (di>0.0001) {
				// A coordinate within 0.01 of the bound it is moving toward has its direction set
				// to zero. Example: x=0.995, b=1, d=2 gives a gap of 0.005 < 0.01, so dir becomes
				// 0. This changes the caller's dir list.
				if (bi-xi>0.01) {
					dist = Math.min(dist, (bi-xi) / di);
				} else {
					dir.set(i, 0.0);
				}
			}
			if (di<-0.0001) {
				if (xi-ai>0.01) {
					// Both ai-xi and di are negative, so the ratio is a positive distance to the
					// lower bound.
					dist = Math.min(dist, (ai-xi) / di);
				} else {
					dir.set(i, 0.0);
				}
			}
		}
		// The upper end point is x + dist*dir, the first point along dir where some coordinate
		// reaches its bound.
		bounds.set(1, linsum(x, dir, 1.0, +dist));
		dist = 1.0e6;
		// The second pass measures backwards along -dir, using the already-zeroed dir from the
		// first pass.
		for (int i=0; i<x.size(); i++) {
			Double di = dir.get(i);
			Double ai = a.get(i);
			Double bi = b.get(i);
			Double xi = x.get(i);
			if (di>0.0001) {
				if (xi-ai>0.01) {
					dist = Math.min(dist, (ai-xi) / -di);
				} else {
					dir.set(i, 0.0);
				}
			}
			if (di<-0.0001) {
				if (bi-xi>0.01) {
					dist = Math.min(dist, (bi-xi) / -di);
				} else {
					dir.set(i, 0.0);
				}
			}
		}
		// The lower end point is x - dist*dir.
		bounds.set(0, linsum(x, dir, 1.0, -dist));
		
		return bounds;
	}
	
}
