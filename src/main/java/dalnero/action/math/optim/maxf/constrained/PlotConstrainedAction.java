/*
 * Runs a constrained maximization from the values on a form and displays the result.
 * actionPerformed reads the start point, bounds, dimension, objective and a bracketed,
 * semicolon-separated list of constraint expressions, and builds one symbolic function for each
 * non-blank constraint. setParameters adds to the inherited line-search and unconstrained
 * settings: it picks the barrier or min-max solver and passes it the unconstrained solver, the
 * iteration limit and gamma. The chosen solver returns xopt, which the inherited plotting and the
 * solution, parameter and summary tables then show. Both candidate solvers must be injected before
 * the first action, because the choice is made only inside setParameters.
 */
package dalnero.action.math.optim.maxf.constrained;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

import dalnero.action.math.optim.maxf.unconstrained.PlotUnconstrainedAction;
import dalnero.iAction.math.optim.maxf.constrained.IPlotConstrainedAction;
import dalnero.iApp.math.optim.maxf.ParameterKey;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedParameter;
import dalnero.iLib.math.optim.maxf.constrained.ConstrainedSolverMethod;
import dalnero.iLib.math.optim.maxf.constrained.IBarrier;
import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;
import dalnero.iLib.math.optim.maxf.constrained.IMinMax;

public class PlotConstrainedAction extends
		PlotUnconstrainedAction implements IPlotConstrainedAction {
	
	protected IBarrier maxFBarrier;
	protected IMinMax maxFMinMax;
	/**
	 * Points to either maxFBarrier or maxFMinMax and is reassigned on every setParameters call; it
	 * is null until the first call.
	 */
	protected IConstrainedSolver maxFConstrainedSolver;
	protected String methodConstrained;
	protected IProblemConstrained problemConstrained;
	protected int maxNumIterConstrained;
	protected double gamma;
	/**
	 * Rebuilt on each action from the constraint text and holds only the non-blank entries, so it
	 * may be empty.
	 */
	protected List<IFunctionX<List<Double>, Double>> functionConstraint;	

    @Override
    public void setProblemConstrained(IProblemConstrained problemConstrained) {
        this.problemConstrained = problemConstrained;
    }    
    @Override
    public void setMaxFBarrier(IBarrier maxFBarrier) {
        this.maxFBarrier = maxFBarrier;
    }    
    @Override
    public void setMaxFMinMax(IMinMax maxFMinMax) {
        this.maxFMinMax = maxFMinMax;
    }    

	@Override
    public void actionPerformed(ActionEvent e) {

		// Clears the state of the previous run before the form is read again.
		this.reset();

		String sx0 = ((String) applicationItem.getAttribute("component[@id='x0'")).trim();
		String sxmin = ((String) applicationItem.getAttribute("component[@id='xmin'")).trim();
		String sxmax = ((String) applicationItem.getAttribute("component[@id='xmax'")).trim();
		String sxdim = ((String) applicationItem.getAttribute("component[@id='xdim'")).trim();
		String sObjFn = ((String) applicationItem.getAttribute("component[@id='objFunction'")).trim();
		String sConstraintFn = ((String) applicationItem.getAttribute("component[@id='constraintFunction'")).trim();
		int xdim = Integer.parseInt(sxdim.trim());

		// constraints are given as "[g1; g2; ...]"
		if (sConstraintFn.startsWith("["))
			sConstraintFn = sConstraintFn.substring(1);
		if (sConstraintFn.endsWith("]"))
			sConstraintFn = sConstraintFn.substring(0, sConstraintFn.length() - 1);
		// Example: "[x1+x2-1; ; x1-x2]" loses its brackets and splits into three pieces; the blank
		// middle piece is skipped below, leaving two constraints, and "[]" yields none.
		String[] vConstraintFn = sConstraintFn.split(";");
		functionConstraint = new ArrayList<IFunctionX<List<Double>, Double>>();
		for (int i=0; i<vConstraintFn.length; i++) {
			// The instance is created before the blank check, so a blank entry still produces one
			// that is simply not added.
			ISymbolicFunctionRn cf = functionObjective.getNewInstance();
			if (!vConstraintFn[i].trim().equals("")) {
				cf.setStrFunctionRn(vConstraintFn[i].trim(),xdim);
				functionConstraint.add(cf);
			}
		}
		x0 = symbolicVector.convertToVector(sx0);
		xmin = symbolicVector.convertToVector(sxmin);
		xmax = symbolicVector.convertToVector(sxmax);
		functionObjective.setStrFunctionRn(sObjFn, xdim);

		// Must run before getArgMax, because it selects maxFConstrainedSolver and gives it the
		// current parameters.
		this.setParameters();
		
		xopt = maxFConstrainedSolver.getArgMax(functionObjective, functionConstraint, x0, xmin, xmax);		
		plotFunctionAlongDirection(e);

		applicationItem.repaint();

		// The tables are filled after solving because setTableXopt reads xopt.
		this.setTableXopt();
		this.setTableParams();
		this.setTableSummary(maxFConstrainedSolver.getIterationSummary());		
	}

	@Override
	protected void setParameters() {
		// Runs first so that the inherited line-search and unconstrained parameters are read
		// before the constrained ones.
		super.setParameters();
		String sMethodConstrained = "component[@id='"+
				ParameterKey.METHOD_CONSTRAINED.getLabel()+"']";
		methodConstrained = (String) parameterItem.getAttribute(sMethodConstrained);

		// Any label other than the barrier label, including an unexpected one, selects the min-max
		// solver.
		maxFConstrainedSolver = (methodConstrained.equals(ConstrainedSolverMethod.BARRIER.getLabel()) ? 
				maxFBarrier : maxFMinMax);		
		maxFConstrainedSolver.setUnconstrainedSolver(maxFUnconstrainedSolver);

		String sMaxNumIter = "component[@id='"+
				ConstrainedParameter.MAX_NUM_ITER.getLabel()+"']";
		String sGamma = "component[@id='"+
				ConstrainedParameter.GAMMA.getLabel()+"']";
		// Both values arrive from the parameter panel as strings; a non-numeric entry makes
		// parseInt or parseDouble throw before the solver receives anything.
		maxNumIterConstrained = Integer.parseInt((String) parameterItem.getAttribute(sMaxNumIter));
		gamma = Double.parseDouble((String) parameterItem.getAttribute(sGamma));
		maxFConstrainedSolver.setParameter(ConstrainedParameter.MAX_NUM_ITER.getLabel(),maxNumIterConstrained);
		maxFConstrainedSolver.setParameter(ConstrainedParameter.GAMMA.getLabel(),gamma);
	}
	
	private void setTableParams() {
		// Keys and values are parallel lists of eleven entries each, and position i of one labels
		// position i of the other in the parameters table.
		paramKey = Arrays.asList("f(x)","line search method","unconstrained optim method",
				"constrained optim method","ε","δ","α","β","gamma","grid size","max num iter");
		paramValue = Arrays.asList(
				functionObjective instanceof ISymbolicFunctionRn ? 
						functionObjective.convertToString() : "sample",
				methodLineSearch,methodUnconstrained,methodConstrained,
				eps+"",delta+"",alpha+"",beta+"",gamma+"",gridSize+"",maxNumIterUnconstrained+"");
	}
}
