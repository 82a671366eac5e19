/*
 * Plugs an ANOVA table action into the shared matrix panel. The base Run handler reads the input
 * matrix, calls run here, then shows the table panel that getTablePanel returns.
 */
package dalnero.app.stats.basic.matrix;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

import dalnero.iAction.stats.basic.matrix.IAnovaTableAction;
import dalnero.iApp.stats.basic.matrix.IAnovaItem;

/**
 * One-way analysis of variance of the input columns, each column a group.
 */
public class AnovaItem extends MatrixItem implements IAnovaItem {

	private IAnovaTableAction anovaTableAction;
	private IPanelBuilderKR09 panelBuilder;

	@Override
	public void setAnovaTableAction(IAnovaTableAction anovaTableAction) {
		this.anovaTableAction = anovaTableAction;
		// The item registers itself with the action as soon as the action is injected.
		this.anovaTableAction.setApplicationItem(this);
	}

	@Override
	public void setPanelBuilderKR09(IPanelBuilderKR09 panelBuilder) {
		this.panelBuilder = panelBuilder;
	}

	@Override
	protected void run(IStatsDataMatrix matrix) {
		anovaTableAction.setStatsDataMatrix(matrix);
		// The matrix is set first, then the action fires with a null event.
		anovaTableAction.actionPerformed(null);
	}

	@Override
	protected JPanel getTablePanel() {
		return anovaTableAction.getTablePanel();
	}
}
