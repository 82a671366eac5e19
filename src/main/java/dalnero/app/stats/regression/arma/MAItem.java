/*
 * Plugs the MA plot action into the shared ARMA panel. The order field is read under the key "q"
 * and defaults to 3. Each run sets the series and flags the action as updated before the panel
 * draws.
 */
package dalnero.app.stats.regression.arma;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotMAAction;
import dalnero.iApp.stats.regression.arma.IMAItem;

/**
 * Innovations MA coefficients of the input series, up to order q.
 */
public class MAItem extends ArmaItem implements IMAItem {

	private IPlotMAAction plotMAAction;

	public MAItem() {
		super("q", "MA order q (0: all)", "3");
	}

	@Override
	public void setPlotMAAction(IPlotMAAction plotMAAction) {
		this.plotMAAction = plotMAAction;
	}

	@Override
	protected IDrawLineAction getPlotAction() {
		return plotMAAction;
	}

	@Override
	protected void setSeries(IStatsDataVector series) {
		plotMAAction.setStatsDataVector(series);
		// The updated flag marks the newly set series for the next draw.
		plotMAAction.setUpdated(true);
	}
}
