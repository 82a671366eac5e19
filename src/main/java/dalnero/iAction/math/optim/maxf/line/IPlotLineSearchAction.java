/*
 * Declares a line-drawing action for plotting a one-dimensional line search of an objective. It is
 * given the symbolic vector and function, three line-search solvers (backtracking, binary search
 * and grid search) and the line-search problem. It also takes a parameters item and a table
 * container. Every member is a setter, so the drawing entry points come only from IDrawLineAction.
 */
package dalnero.iAction.math.optim.maxf.line;

import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemLineSearch;
import jkr.datalink.iLib.data.symbolic.math.algebra.ISymbolicVector;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iLib.math.optim.maxf.line.IBacktracking;
import dalnero.iLib.math.optim.maxf.line.IBinarySearch;
import dalnero.iLib.math.optim.maxf.line.IGridSearch;

/**
 * Generic interface for plotting/drawing 1-D objective function lineSearch
 *
 */
public interface IPlotLineSearchAction extends IDrawLineAction {

	/**
	 * The symbolic vector and the Rn function are set separately. IPlotUnconstrainedAction
	 * redeclares setSymbolicVector.
	 */
	public void setSymbolicVector(ISymbolicVector iSymbolicVector);
	public void setSymbolicFunctionRn(ISymbolicFunctionRn f);
	

	/**
	 * One setter for each of the three solver kinds, plus the problem they act on.
	 */
	public void setMaxFBacktracking(IBacktracking maxFBackTracking);
	public void setMaxFBinarySearch(IBinarySearch maxFBinarySearch);
	public void setMaxFGridSearch(IGridSearch maxFGridSearch);
	public void setProblemLineSearch(IProblemLineSearch iProblem);
	
	
	/**
	 * Parameter and table inputs, set apart from the solvers.
	 */
	public void setParameterItem(IParametersItem iparametersItem);
	public void setTableContainer(ITableContainer dataTableContainer);
}
