/*
 * Extends the line-search plot action with setters for the Gauss-Seidel and gradient-ascent
 * solvers, a differentiation object and an unconstrained problem. It also redeclares the
 * symbolic-vector setter, so implementers still supply every line-search setter as well.
 */
package dalnero.iAction.math.optim.maxf.unconstrained;

import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemUnconstrained;
import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicVector;

import dalnero.iAction.math.optim.maxf.line.IPlotLineSearchAction;
import dalnero.iLib.math.calculus.differentiation.IDifferentiation;
import dalnero.iLib.math.optim.maxf.unconstrained.IGaussSeidel;
import dalnero.iLib.math.optim.maxf.unconstrained.IGradientAscend;

/**
 * Generic; handles objective function without constraints
 * 
 *
 */
public interface IPlotUnconstrainedAction extends IPlotLineSearchAction {


	public void setMaxFGaussSeidel(IGaussSeidel maxFGaussSeidel);
	public void setMaxFGradAscent(IGradientAscend maxFGradAscent);
	public void setDifferentiation(IDifferentiation iDifferentiation);
	/**
	 * The signature matches the inherited setSymbolicVector and only the parameter name differs,
	 * so an implementer writes a single method for both.
	 */
	@Override
	public void setSymbolicVector(ISymbolicVector maxFVector);

	public void setProblemUnconstrained(IProblemUnconstrained iProblem);

}
