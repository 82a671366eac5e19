/*
 * Declares a Swing action listener configured with a table container, an IPCA, a stats data matrix
 * and a component count, with its table exposed as a JPanel.
 */
package dalnero.iAction.stats.basic.matrix;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iLib.stats.basic.calc.IPCA;

public interface IPcaTableAction extends ActionListener {

	void setTableContainer(ITableContainer tableContainer);

	void setPca(IPCA pca);

	void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix);

	/**
	 * The count is a plain int; the interface sets no range for it.
	 */
	void setNumComponents(int numComponents);

	JPanel getTablePanel();

}
