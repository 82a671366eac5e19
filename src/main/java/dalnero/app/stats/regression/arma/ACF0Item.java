/*
 * Plugs the ACF0 plot action into the shared ARMA panel. The order field is read under the key
 * "kACF0" and defaults to 10. Each run sets the series and flags the action as updated before the
 * panel draws.
 */
package dalnero.app.stats.regression.arma;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotACF0Action;
import dalnero.iApp.stats.regression.arma.IACF0Item;

/**
 * Sample auto-correlation function with its confidence bands.
 */
public class ACF0Item extends ArmaItem implements IACF0Item {

	private IPlotACF0Action plotACF0Action;

	public ACF0Item() {
		super("kACF0", "lags k", "10");
	}

	@Override
	public void setPlotACF0Action(IPlotACF0Action plotACF0Action) {
		this.plotACF0Action = plotACF0Action;
	}

	@Override
	protected IDrawLineAction getPlotAction() {
		return plotACF0Action;
	}

	@Override
	protected void setSeries(IStatsDataVector series) {
		plotACF0Action.setStatsDataVector(series);
		// The updated flag marks the newly set series for the next draw.
		plotACF0Action.setUpdated(true);
	}
}
