/*
 * Holds the parts of a bounded optimization problem that has constraint functions: an objective, a
 * list of constraints, a start point, and lower and upper bound lists. Values enter through the
 * constructor, setProblem or the individual setters, and the getters return them unchanged. The
 * one exception is the constraint list, which is copied on the way in and on the way out.
 */
package jkr.datalink.lib.data.math.optim.problem.maxf;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;

public class ProblemConstrained implements IProblemConstrained {
	
	protected IFunctionX<List<Double>,Double> functionObjective;
	/**
	 * With the no-argument constructor this stays null, so setProblem or setConstraintFunction
	 * must run before getConstraintFunction, or its loop throws a NullPointerException.
	 */
	protected List<IFunctionX<List<Double>,Double>> functionConstraint;
	protected List<Double> xmin;
	protected List<Double> xmax;
	protected List<Double> x0;
	
	public ProblemConstrained() {
	}
	
	
	public <G extends IFunctionX<List<Double>,Double>> ProblemConstrained(IFunctionX<List<Double>,Double> fun, 
    															List<G> constraint, List<Double> x0, List<Double> xmin,
    															List<Double> xmax) {
		
		this.setProblem(fun, constraint, x0, xmin, xmax);
	}

	
	@Override
	public <G extends IFunctionX<List<Double>,Double>> void setProblem(IFunctionX<List<Double>,Double> fun,
			List<G> constraint, List<Double> x0, List<Double> xmin,
			List<Double> xmax) {
		
		this.functionObjective = fun;
		
		// A new list is filled item by item, so later adds or removes on the caller's list leave
		// the stored constraints unchanged; a null constraint list throws in the loop.
		this.functionConstraint = new ArrayList<IFunctionX<List<Double>,Double>>();
		
		for(IFunctionX<List<Double>,Double> ci : constraint) {
			this.functionConstraint.add(ci);
		}
		
		// The point and bound lists are kept by reference, so later changes the caller makes to
		// them show here.
		this.x0 = x0;
		this.xmin = xmin;
		this.xmax = xmax;
	}


	@Override
	public void setFunctionObjective(IFunctionX<List<Double>, Double> objFunction) {
		this.functionObjective = objFunction;
	}


	@Override
	public <G extends IFunctionX<List<Double>, Double>> void setConstraintFunction(List<G> constraintFunction) {

		this.functionConstraint = new ArrayList<IFunctionX<List<Double>,Double>>();
		
		for(IFunctionX<List<Double>,Double> ci : constraintFunction) {
			this.functionConstraint.add(ci);
		}
	}


	@Override
	public void setXmin(List<Double> xmin) {
		this.xmin = xmin;
	}


	@Override
	public void setXmax(List<Double> xmax) {
		this.xmax = xmax;
	}


	@Override
	public void setX0(List<Double> x0) {
		this.x0 = x0;
	}


	@Override
	public IFunctionX<List<Double>, Double> getFunctionObjective() {
		return this.functionObjective;
	}


	@SuppressWarnings("unchecked")
	@Override
	public <G extends IFunctionX<List<Double>, Double>> List<G> getConstraintFunction() {

		// The cast to G is unchecked and erased at run time, so a constraint of another type fails
		// only where the caller uses it; each call returns a new list.
		List<G> constraint = new ArrayList<G>();
		
		for(IFunctionX<List<Double>,Double> cfi : this.functionConstraint) {
			constraint.add((G)cfi);
		}
		
		return constraint;
	}


	@Override
	public List<Double> getXmin() {
		return this.xmin;
	}


	@Override
	public List<Double> getXmax() {
		return this.xmax;
	}


	@Override
	public List<Double> getX0() {
		return this.x0;
	}

}
