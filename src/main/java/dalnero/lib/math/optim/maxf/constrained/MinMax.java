package dalnero.lib.math.optim.maxf.constrained;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IMinMax;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.UnconstrainedParameter;

/**
 * Minimax algorithm for multivariable constrained optimization
 * 
 *
 */
public class MinMax extends ConstrainedSolver implements IMinMax {

	/**
	 * Lagrange function
	 * 
	 *
	 */
	private static class LagrangeFunction implements IFunctionX<List<Double>,Double> {

		private List<Double> lambda;
		private IFunctionX<List<Double>,Double> fun_obj;
		private List<IFunctionX<List<Double>,Double>> fun_constraint;
		
		LagrangeFunction(IFunctionX<List<Double>,Double> fun_obj, List<IFunctionX<List<Double>,Double>> fun_constraint){
			// 1. Store objective function
			this.fun_obj = fun_obj;
			// 2. Store constraint functions
			this.fun_constraint = fun_constraint;
		}
		
		@Override
		public Double value(List<Double> x) {
			// 1. Objective function value
			double x0 = this.fun_obj.value(x);
			// 2. Constraint functions x Lagrange factors
			double x1 = 0.;
			// lambda must hold at least as many entries as there are constraints, in the same
			// order; setLambda has to be called before value.
			Iterator<Double> lambdaIter = this.lambda.iterator();
			for(IFunctionX<List<Double>,Double> constraint : this.fun_constraint) {
				// For lambda=(2) and g(x)=0.5 with f(x)=3, the sum is 1 and the returned value is
				// 3+1=4.
				x1 += lambdaIter.next() * constraint.value(x);
			}
			// 3. Return Lagrange function.
			return x0 + x1;
		}
		
		/**
		 * Set value for the lagrange multipliers in the vector lambda
		 * 
		 * @param lambda	A list of doubles containing the lagrange multipliers
		 */
		public void setLambda(List<Double> lambda) {this.lambda = lambda;}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? this.fun_obj.getParameter("xdim") : null;
		}
		
	}
	/**
	 * Objective function of the constrained optimization problem, for a choice
	 * of lagrange multipliers
	 * 
	 *
	 */
	private static class MinObjectiveFunction implements IFunctionX<List<Double>,Double> {

		private List<Double> xmin;
		private List<Double> xmax;
		private List<Double> x0;
		private LagrangeFunction lagrangeFunction;
		private IUnconstrainedSolver unconstrainedSolver;
		
		public MinObjectiveFunction(List<Double> xmin, List<Double> xmax, List<Double> x0, LagrangeFunction lagrangeFunction, 
				IUnconstrainedSolver unconstrainedSolver, int maxNumIter) {
			// 1. Store argument factors
			this.xmin = xmin;
			// The bounds and start point are held by reference and reused on every evaluation over
			// lambda.
			this.xmax = xmax;
			this.x0 = x0;
			this.lagrangeFunction = lagrangeFunction;
			this.unconstrainedSolver = unconstrainedSolver;
			// Sets the iteration cap on the shared solver object, so it also applies to any other
			// user of that solver.
			this.unconstrainedSolver.setParameter(UnconstrainedParameter.MAX_ITER_COUNT.getLabel(), maxNumIter);
		}
		
		/**
		 * Set objective function equal to the value of the negated Lagrange
		 * function when maximized over choice of x. 
		 * @param	lambda	A list of doubles containing the lagrange multipliers.
		 * @return	A double with the value of the function
		 */
		@Override
		public Double value(List<Double> lambda) {
			// 1. Set lambda value on the Lagrange function
			this.lagrangeFunction.setLambda(lambda);
			// 2. Maximize Lagrange function over choice of x
			List<Double> xopt = this.unconstrainedSolver.getArgMax(this.lagrangeFunction, this.x0, this.xmin, this.xmax);
			// Re-evaluates at the optimizer's x, which uses the lambda set just above; setLambda
			// must not change between the solve and this call. It is negated, so maximizing over
			// lambda minimizes the dual function.
			return -this.lagrangeFunction.value(xopt);
		}

		@Override
		public void setParameter(String name, Object value) throws ClassCastException {}

		@Override
		public Object getParameter(String name) {
			return name.equals("xdim") ? this.lagrangeFunction.getParameter("xdim") : null;
		}
		
	}
	
	private int maxNumIterMin = 10;
	private int maxNumIterMax = 10;
	/**
	 * Taken from the constraint list size on each call and used to size the default multiplier
	 * bounds.
	 */
	private int nConstraints;
	private IUnconstrainedSolver unconstrainedSolverMin;
	private IUnconstrainedSolver unconstrainedSolverMax;
	private List<Double> lambda;
	private List<Double> lambdaMin;
	private List<Double> lambdaMax;
	
	
	@Override
	public void setUnconstrainedSolverMin(IUnconstrainedSolver maxFUnconstrainedSolverMin) {
		this.unconstrainedSolverMin = maxFUnconstrainedSolverMin;
	}

	@Override
	public void setUnconstrainedSolverMax(IUnconstrainedSolver maxFUnconstrainedSolverMax) {
		this.unconstrainedSolverMax = maxFUnconstrainedSolverMax;		
	}
	
	@Override
	public void setLagrangeMultiplierMax(List<Double> lambdaMax) {
		this.lambdaMax = lambdaMax;
	}
	
	@Override
	public void setLagrangeMultiplierMin(List<Double> lambdaMin) {
		this.lambdaMin = lambdaMin;
	}

	@Override
	public List<Double> getArgMax(IFunctionX<List<Double>, Double> fun_obj,
			List<IFunctionX<List<Double>, Double>> fun_constraint, List<Double> x0, List<Double> xmin,
			List<Double> xmax)
	{
		// 0. Number of constraints
		this.nConstraints = fun_constraint.size();
		// 1. Unconstrained solver for maximization
		if(this.unconstrainedSolverMax == null) this.unconstrainedSolverMax = this.unconstrainedSolver;
		this.unconstrainedSolverMax.setParameter(UnconstrainedParameter.MAX_ITER_COUNT.getLabel(), this.maxNumIterMax);
		// 2. Initial lambda values
		if(this.lambdaMin == null || this.lambdaMin.size() != this.nConstraints) {
			this.lambdaMin = new ArrayList<>();
			// Default lower bound 0 for every multiplier, matching constraints in the form
			// g(x)>=0; bounds supplied earlier are kept as they are across calls.
			for(int i=0;i<this.nConstraints;i++) this.lambdaMin.add(0.);
		}
		if(this.lambdaMax == null || this.lambdaMax.size() != this.nConstraints) {
			this.lambdaMax = new ArrayList<>();
			// Default upper bound 1000 for every multiplier.
			for(int i=0;i<this.nConstraints;i++) this.lambdaMax.add(1000.);
		}
		// 3. Objective function for minimization
		LagrangeFunction lagrangeFunction = new LagrangeFunction(fun_obj,fun_constraint);
		IUnconstrainedSolver solverMin = this.unconstrainedSolverMin == null ? this.unconstrainedSolver : unconstrainedSolverMin;
		this.objectiveFunction = new MinObjectiveFunction(xmin, xmax, x0, 
						lagrangeFunction,
						solverMin,
						this.maxNumIterMin);

		// 4. Maximize
		this.lambda = this.unconstrainedSolverMax.getArgMax(this.objectiveFunction, this.lambdaMin, this.lambdaMin, this.lambdaMax);
		// 5. Return the point x that solves the inner problem at the optimal multipliers
		lagrangeFunction.setLambda(this.lambda);
		this.solution = solverMin.getArgMax(lagrangeFunction, x0, xmin, xmax);
		return this.solution;
	}

	@Override
	public ConstrainedSolverMethod getConstrainedSolverMethod() {
		return ConstrainedSolverMethod.MINMAX;
	}
	
	@Override
	public List<Double> getLagrangeMultiplier(){
		// Set by getArgMax to the multipliers found; null before the first call.
		return this.lambda;
	}

}
