/*
 * Plugs the AR plot action into the shared ARMA panel. The order field is read under the key "p"
 * and defaults to 3. Each run sets the series and flags the action as updated before the panel
 * draws.
 */
package dalnero.app.stats.regression.arma;

import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iAction.stats.regression.arma.IPlotARAction;
import dalnero.iApp.stats.regression.arma.IARItem;

/**
 * Durbin-Levinson AR coefficients of the input series, up to order p.
 */
public class ARItem extends ArmaItem implements IARItem {

	private IPlotARAction plotARAction;

	public ARItem() {
		super("p", "AR order p (0: all)", "3");
	}

	@Override
	public void setPlotARAction(IPlotARAction plotARAction) {
		this.plotARAction = plotARAction;
	}

	@Override
	protected IDrawLineAction getPlotAction() {
		return plotARAction;
	}

	@Override
	protected void setSeries(IStatsDataVector series) {
		plotARAction.setStatsDataVector(series);
		// The updated flag marks the newly set series for the next draw.
		plotARAction.setUpdated(true);
	}
}
