/*
 * Turns a constrained maximization with constraints g_i(x) >= 0 into a single unconstrained
 * maximization. The constraint values at x go through a barrier function, are scaled by gamma and
 * are added to the objective, and the inherited unconstrained solver maximizes that sum.
 * ConstraintBarrierFunction, HxFunction and the barrier are chained as IFunctionX objects, so each
 * evaluation of the combined function computes every constraint, then the barrier, then the
 * objective. The barrier and gamma are captured when getArgMax builds the chain, so
 * setBarrierFunction, setParameter and setUnconstrainedSolver must come before it.
 */
package dalnero.lib.math.optim.maxf.constrained;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.constrained.BarrierFunctionType;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedParameter;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IBarrier;

/**
 * This class implements the barrier method for the given constraints and
 * objective function where the constraint function are multivariate functions
 * in the form g(x)>=0
 * 
 *
 */
public class Barrier extends ConstrainedSolver implements IBarrier {

	/**
	 * Maps a point x to the barrier value of its constraint vector (g_1(x), ..., g_m(x)), taken in
	 * constraint list order.
	 */
	private static class ConstraintBarrierFunction implements IFunctionX<List<Double>,Double>{
		
		private List<IFunctionX<List<Double>,Double>> constraint;
		private IFunctionX<List<Double>,Double> barrier;
		
		public ConstraintBarrierFunction(List<IFunctionX<List<Double>, Double>> constraint,
				IFunctionX<List<Double>, Double> barrier) {
			this.constraint = constraint;
			this.barrier = barrier;
		}
		
		@Override
		public Double value(List<Double> x) {
			List<Double> fc = new ArrayList<>();
			for(IFunctionX<List<Double>,Double> fci : this.constraint) fc.add(fci.value(x));
			Double fb = this.barrier.value(fc);
			// A NaN from the barrier, which a user-supplied barrier may give, becomes negative
			// infinity, so the point scores as the worst possible value for a maximizer instead of
			// passing NaN into its comparisons.
			return Double.isNaN(fb) ? Double.NEGATIVE_INFINITY : fb;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			// The dimension comes from the first constraint, so this lookup needs at least one
			// constraint in the list.
			return name.equals("xdim") ? constraint.get(0).getParameter("xdim") : null;
		}
		
	}
	/**
	 * Objective function f(x) = F(x) + gamma*b(g(x))
	 * 
	 *
	 */
	private static class HxFunction implements IFunctionX<List<Double>,Double>{
		
		private IFunctionX<List<Double>, Double> objective;
		private IFunctionX<List<Double>, Double> barrier;
		private double gamma;
		
		public HxFunction(IFunctionX<List<Double>, Double> obj, IFunctionX<List<Double>, Double> barrier, double gamma) {
			this.objective = obj;
			this.barrier = barrier;
			this.gamma = gamma;
		}
		
		@Override
		public Double value(List<Double> x) {
			// With gamma 0.01, F(x)=5 and a barrier value of -2, the result is 5 + 0.01*(-2) =
			// 4.98; a barrier of negative infinity makes the sum negative infinity whatever F(x)
			// is.
			double f = this.objective.value(x) + gamma*this.barrier.value(x);
			return f;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? this.objective.getParameter("xdim") : null;
		}
		
	}
	/**
	 * Log barrier function b(y) = sum i=1:m of ln(y_i)
	 * 
	 *
	 */
	private static class LogFunction implements IFunctionX<List<Double>,Double>{
		
		private int xdim;
		
		public LogFunction(int xdim) {this.xdim = xdim;}
		
		@Override
		public Double value(List<Double> x) {
			Double f = 0.;
			for(Double xi : x) {
				// A non-positive constraint value puts the point on or outside the border of the
				// feasible set, so the loop stops and returns negative infinity before Math.log
				// would give negative infinity or NaN.
				if(xi <= 0.) return Double.NEGATIVE_INFINITY;
				// For y = (1, e) the sum is 0 + 1 = 1.
				f += Math.log(xi);
			}
			return f;
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? this.xdim : null;
		}
		
	}
	
	/**
	 * Type of barrier used
	 */
	private BarrierFunctionType barrierFunctionType;
	/**
	 * Scaling factor of barrier function in objective function 
	 */
	private double gamma;
	/**
	 * Barrier function
	 */
	private IFunctionX<List<Double>,Double> barrierFunction;

	public Barrier() {
		super();
		this.barrierFunctionType = BarrierFunctionType.LOG;
		this.gamma= 0.01;
		// The default log barrier is built with xdim 0, and its getParameter("xdim") reports that
		// value.
		this.barrierFunction = new LogFunction(0);
	}


	/**
	 * Runs one unconstrained maximization with the gamma current at call time, and keeps the
	 * combined function in objectiveFunction and the result in solution for the base class
	 * getters. With the log barrier, any x0 where some g_i(x0) <= 0 evaluates to negative
	 * infinity, so the start point should lie strictly inside the feasible set.
	 */
	@Override
	public List<Double> getArgMax(IFunctionX<List<Double>, Double> funObjective,
			List<IFunctionX<List<Double>, Double>> funConstraint, List<Double> x0, List<Double> xmin,
			List<Double> xmax) {
		// 1. Get constraints
		IFunctionX<List<Double>,Double> funConstraintBarrier = new ConstraintBarrierFunction(funConstraint, this.barrierFunction);
		// 2. Get barrier-objective function
		this.objectiveFunction = new HxFunction(funObjective, funConstraintBarrier, this.gamma);
		// 3. Get solution from unconstrained optimization
		this.solution = 
				this.unconstrainedSolver.getArgMax(this.objectiveFunction, x0, xmin, xmax);
		// 4. Return solution
		return this.solution;
	}

	@Override
	public void setParameter(String name, Number param) {
		// The base class runs first and stores the shared iteration parameters. GAMMA is then
		// checked separately, and a new value only affects later getArgMax calls.
		super.setParameter(name, param);
		if(name.equals(ConstrainedParameter.GAMMA.getLabel()))
			this.gamma = param.doubleValue();
	}

	@Override
	public Number getParameter(String name) {
		Number param = super.getParameter(name);
		// The base class returns NaN for names it does not handle, which is the signal to try the
		// barrier's own GAMMA and otherwise return NaN as well.
		if(!Double.isNaN(param.doubleValue()))return param;
		if(name.equals(ConstrainedParameter.GAMMA.getLabel()))
			return this.gamma;
		return Double.NaN;
	}


	@Override
	public ConstrainedSolverMethod getConstrainedSolverMethod() {
		return ConstrainedSolverMethod.BARRIER;
	}

	@Override
	public void setBarrierFunction(IFunctionX<List<Double>,Double> barrier) {
		// The given function receives the list of constraint values, not x, and it replaces the
		// log barrier from the next getArgMax call on.
		this.barrierFunctionType = BarrierFunctionType.USER;
		this.barrierFunction = barrier;
	}
	


	@Override
	public String paramToString() {
		return new StringBuilder()
				.append("CONSTRAINED OPTIMIZATION PARAMETERS: \n")
				.append("\tMAXNUM_ITER_CONSTRAINED: \t").append(this.maxNumIter).append("\n")
				.append("\tALPHA: \t").append(this.gamma).append("\n")
				.append("\tMETHOD: \tBARRIER\n")
				.append(this.unconstrainedSolver.paramToString()).toString();
	}


	@Override
	public BarrierFunctionType getBarrierFunctionType() {
		return this.barrierFunctionType;
	}

	
}
