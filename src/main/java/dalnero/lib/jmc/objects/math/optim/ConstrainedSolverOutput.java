/*
 * Exposes the result of a constrained solve as an output object. It reuses the unconstrained
 * output's keys and text layout, taking the inner unconstrained solver from the constrained one,
 * and adds the objective function as an extra key.
 */
package dalnero.lib.jmc.objects.math.optim;

import java.util.List;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.math.optim.maxf.constrained.IConstrainedSolver;

public class ConstrainedSolverOutput extends UnconstrainedSolverOutput {
	
	private IConstrainedSolver constrainedSolver;
	
	public ConstrainedSolverOutput(IConstrainedSolver constrainedSolver, List<Double> xopt) {
		this.constrainedSolver = constrainedSolver;
		// Filling the inherited field lets the parent's key lookups read the inner solver's
		// iteration summaries.
		this.unconstrainedSolver = constrainedSolver.getUnconstrainedSolver();
		this.xopt        = xopt;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		int i = 0;
		out.append("xopt = [");
		for(Double xi: xopt) {
			out.append((i == 0 ? "" : ",") + FormatUtils.format(xi));
			i++;
		}
		out.append("]\n");
		out.append(constrainedSolver.toString());
		
		return out.toString();
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		Object out = super.getOutputObject(level, key, obj);
		if(out == null) {
			if(key.equals("objectiveFunction")) { return constrainedSolver.getObjectiveFunction(); }
		}
		else {
			return out;
		}
		return null;
	}
	
}
