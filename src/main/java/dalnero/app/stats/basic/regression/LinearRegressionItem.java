/*
 * Supplies the linear regression action and its two line plots to the shared regression panel. The
 * base Run handler fires the action, then reads the "estimation" table from the container.
 */
package dalnero.app.stats.basic.regression;

import java.awt.event.ActionListener;

import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.basic.regression.IRunLinearRegressionAction;
import dalnero.iApp.stats.basic.regression.ILinearRegressionItem;

/**
 * Least-squares line of y on x of the input item, with its residuals and statistics.
 */
public class LinearRegressionItem extends RegressionItem implements ILinearRegressionItem {

	private IRunLinearRegressionAction runLinearRegressionAction;

	@Override
	public void setRunLinearRegressionAction(IRunLinearRegressionAction action) {
		// Must be called before setApplicationItem, because the base builds its plots from this
		// action's XY and residual drawables. The item registers itself with the action and then
		// sets the action up.
		this.runLinearRegressionAction = action;
		this.runLinearRegressionAction.setApplicationItem(this);
		this.runLinearRegressionAction.set();
	}

	@Override
	protected ActionListener getRunAction() { return runLinearRegressionAction; }
	@Override
	protected IDrawLineAction getXYAction() { return runLinearRegressionAction.getXYAction(); }
	@Override
	protected IDrawLineAction getResidualsAction() { return runLinearRegressionAction.getResidualsAction(); }
	@Override
	protected String getStatsTableName() { return "estimation"; }
}
