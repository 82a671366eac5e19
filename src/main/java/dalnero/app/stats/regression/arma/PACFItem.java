/*
 * Plugs the PACF plot action into the shared ARMA panel. The order field is read under the key
 * "kPACF" and defaults to 10. Each run sets the series and flags the action as updated before the
 * panel draws.
 */
package dalnero.app.stats.regression.arma;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotPACFAction;
import dalnero.iApp.stats.regression.arma.IPACFItem;

/**
 * Sample partial auto-correlation function with its confidence bands.
 */
public class PACFItem extends ArmaItem implements IPACFItem {

	private IPlotPACFAction plotPACFAction;

	public PACFItem() {
		super("kPACF", "lags k", "10");
	}

	@Override
	public void setPlotPACFAction(IPlotPACFAction plotPACFAction) {
		this.plotPACFAction = plotPACFAction;
	}

	@Override
	protected IDrawLineAction getPlotAction() {
		return plotPACFAction;
	}

	@Override
	protected void setSeries(IStatsDataVector series) {
		plotPACFAction.setStatsDataVector(series);
		// The updated flag marks the newly set series for the next draw.
		plotPACFAction.setUpdated(true);
	}
}
