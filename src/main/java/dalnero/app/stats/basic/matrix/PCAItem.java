/*
 * Adds a component-count field to the shared matrix panel. On each run it passes the matrix and
 * that count to the PCA table action.
 */
package dalnero.app.stats.basic.matrix;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jkr.datalink.iLib.data.stats.IStatsDataMatrix;

import dalnero.iAction.stats.basic.matrix.IPcaTableAction;
import dalnero.iApp.stats.basic.matrix.IPCAItem;

/**
 * Principal components of the input columns, as many as set in the components field.
 */
public class PCAItem extends MatrixItem implements IPCAItem {

	private IPcaTableAction pcaTableAction;

	JTextField numComponents = new JTextField("2", 3);

	@Override
	public void setPcaTableAction(IPcaTableAction pcaTableAction) {
		this.pcaTableAction = pcaTableAction;
	}

	@Override
	public void setApplicationItem() {
		super.setApplicationItem();
		// Indexes 0 and 1 put the label and the field before the Run button that the base class
		// added.
		controlPanel.add(new JLabel("components"), 0);
		controlPanel.add(numComponents, 1);
	}

	@Override
	protected void run(IStatsDataMatrix matrix) {
		pcaTableAction.setStatsDataMatrix(matrix);
		// The count is parsed at each run: "2 " gives 2 after trim, while "two" throws
		// NumberFormatException before the action fires.
		pcaTableAction.setNumComponents(Integer.parseInt(numComponents.getText().trim()));
		pcaTableAction.actionPerformed(null);
	}

	@Override
	protected JPanel getTablePanel() {
		return pcaTableAction.getTablePanel();
	}
}
