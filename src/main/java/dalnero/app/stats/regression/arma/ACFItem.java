/*
 * Plugs the ACF plot action into the shared ARMA panel. The order field is read under the key
 * "kACF" and defaults to 10. Each run sets the series and flags the action as updated before the
 * panel draws.
 */
package dalnero.app.stats.regression.arma;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotACFAction;
import dalnero.iApp.stats.regression.arma.IACFItem;

/**
 * Sample auto-correlation function of the input series.
 */
public class ACFItem extends ArmaItem implements IACFItem {

	private IPlotACFAction plotACFAction;

	public ACFItem() {
		super("kACF", "lags k", "10");
	}

	@Override
	public void setPlotACFAction(IPlotACFAction plotACFAction) {
		this.plotACFAction = plotACFAction;
	}

	@Override
	protected IDrawLineAction getPlotAction() {
		return plotACFAction;
	}

	@Override
	protected void setSeries(IStatsDataVector series) {
		plotACFAction.setStatsDataVector(series);
		// The updated flag marks the newly set series for the next draw.
		plotACFAction.setUpdated(true);
	}
}
