/*
 * Declares a Swing action listener that is supplied an application item, a table container, a
 * stats data matrix and an IAnova, and hands back a table panel.
 */
package dalnero.iAction.stats.basic.matrix;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iLib.stats.basic.calc.IAnova;

public interface IAnovaTableAction extends ActionListener {
	
	public void setApplicationItem(IAbstractApplicationItem applicationItem);

	public void setTableContainer(ITableContainer tableContainer);

	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix);

	public void setAnova(IAnova anova);
	
	/**
	 * The interface does not say whether the panel is filled before or after the action fires.
	 */
	public JPanel getTablePanel();
}
