/*
 * Extends the unconstrained plot action with setters for a constrained maximisation problem and
 * for the barrier and min-max solvers. This adds to the gradient, Gauss-Seidel and line-search
 * setters it inherits.
 */
package dalnero.iAction.math.optim.maxf.constrained;

import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;

import dalnero.iAction.math.optim.maxf.unconstrained.IPlotUnconstrainedAction;
import dalnero.iLib.math.optim.maxf.constrained.IBarrier;
import dalnero.iLib.math.optim.maxf.constrained.IMinMax;

public interface IPlotConstrainedAction extends IPlotUnconstrainedAction {

	public void setProblemConstrained(IProblemConstrained iProblem);
	public void setMaxFBarrier(IBarrier maxFBarrier);
	public void setMaxFMinMax(IMinMax maxFMinMax);
}
