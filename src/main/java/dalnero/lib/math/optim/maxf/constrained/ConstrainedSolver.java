/*
 * Holds the state and parameter handling shared by the constrained solvers: the unconstrained
 * solver they delegate to, the iteration settings, and the last objective function and solution
 * stored by a subclass's getArgMax. Parameters are addressed by ConstrainedParameter labels, and
 * getParameter returns NaN for any name it does not handle, so subclasses can layer their own
 * parameters on top. The string and iteration summary methods forward to the unconstrained solver,
 * so setUnconstrainedSolver must be called before them.
 */
package dalnero.lib.math.optim.maxf.constrained;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.math.optim.maxf.constrained.ConstrainedParameter;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;
import dalnero.iLib.math.optim.maxf.unconstrained.IUnconstrainedSolver;

/**
 * Abstract class implementing common methods for constrained optimization
 * 
 *
 */
public abstract class ConstrainedSolver implements IConstrainedSolver {

	protected List<Double> solution;
	protected IFunctionX<List<Double>,Double> objectiveFunction;
	/**
	 * Default limit, replaced through the MAX_NUM_ITER parameter.
	 */
	protected int maxNumIter = 10;
	protected int numIter = 0;
	protected boolean isLocMax = false;
	protected IUnconstrainedSolver unconstrainedSolver;
	/**
	 * Set from the SAVE_ITER parameter: a value whose intValue is 1 or more turns it on, so 0.9
	 * truncates to 0 and leaves it off.
	 */
	protected boolean saveIterations = false;
	
	/**
	 * Creates a constrained solver for the given method; the barrier solver
	 * is used for any other method.
	 * 
	 * @param method	The constrained solver method
	 * @return	A new constrained solver
	 */
	public static IConstrainedSolver newInstance(ConstrainedSolverMethod method) {
		// A null method makes the switch throw a NullPointerException.
		switch(method) {
		case BARRIER:
			return new Barrier();
		case MINMAX:
			return new MinMax();
		default:
			return new Barrier();
		}
	}

	@Override
	public void setUnconstrainedSolver(IUnconstrainedSolver solverUnconstrained) {
		this.unconstrainedSolver = solverUnconstrained;
	}
	

	@Override
	public void setParameter(String name, Number param) {
		if(name.equals(ConstrainedParameter.MAX_NUM_ITER.getLabel()))
			this.maxNumIter = param.intValue();
		else if(name.equals(ConstrainedParameter.SAVE_ITER.getLabel()))
			this.saveIterations = param.intValue() >= 1;
	}


	@Override
	public abstract List<Double> getArgMax(IFunctionX<List<Double>, Double> funObjective,
			List<IFunctionX<List<Double>, Double>> funConstraint, List<Double> x0, List<Double> xmin,
			List<Double> xmax);


	@Override
	public List<Double> getSolution() {
		return this.solution;
	}

	@Override
	public IUnconstrainedSolver getUnconstrainedSolver() {
		return this.unconstrainedSolver;
	}

	@Override
	public IFunctionX<List<Double>, Double> getObjectiveFunction() {
		return this.objectiveFunction;
	}

	@Override
	public Number getParameter(String name) {
		// Returns maxNumIter as an Integer and the save flag as 1 or 0, matching how setParameter
		// reads them.
		if(name.equals(ConstrainedParameter.MAX_NUM_ITER.getLabel()))
			return this.maxNumIter;
		if(name.equals(ConstrainedParameter.SAVE_ITER.getLabel()))
			return this.saveIterations ? 1 : 0;
		else return Double.NaN;
	}


	@Override
	public String paramToString() {
		return new StringBuilder()
				.append("CONSTRAINED OPTIMIZATION PARAMETERS: \n")
				.append("\tMAXNUM_ITER_CONSTRAINED: \t").append(this.maxNumIter).append("\n")
				.append(this.unconstrainedSolver.paramToString()).toString();
	}
	
	@Override
	public String toString() {
		return this.paramToString();
	}
	
	@Override
	public void clearIterationSummary() {
		this.unconstrainedSolver.clearIterationSummary();
	}

	/**
	 * The summary comes straight from the unconstrained solver, so it reflects that solver's runs,
	 * including those made inside getArgMax.
	 */
	@Override
	public Map<String,List<Object>> getIterationSummary(){
		return this.unconstrainedSolver.getIterationSummary();
	}

}
