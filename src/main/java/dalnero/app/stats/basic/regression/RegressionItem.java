package dalnero.app.stats.basic.regression;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

/**
 * Common panel of the regression items: a Run button, the fit of y on x, the residuals and the
 * table of statistics the action writes. A choice box, where the item has one, answers the
 * attribute /component[@id='entry']/ with "1" for its selected entry.
 */
abstract class RegressionItem extends AbstractApplicationItem {

	@TableContainer
	protected ITableContainer tableContainer;

	JPanel regressionPanel;
	JPanel topPanel;
	/**
	 * Null unless a subclass sets it before setApplicationItem runs; when null, no kernel label or
	 * box is shown.
	 */
	JComboBox<String> choiceBox;
	JButton bRun;
	JTable statsTable = new JTable();

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	protected abstract ActionListener getRunAction();
	protected abstract IDrawLineAction getXYAction();
	protected abstract IDrawLineAction getResidualsAction();
	/** the name of the table of statistics the action writes */
	protected abstract String getStatsTableName();

	@Override
	public void setApplicationItem() {
		regressionPanel = new JPanel(new BorderLayout());
		topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bRun = new JButton("Run");
		bRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runApplicationItem();
			}
		});
		if (choiceBox != null) {
			topPanel.add(new JLabel("kernel"));
			topPanel.add(choiceBox);
		}
		topPanel.add(bRun);
		JPanel plots = new JPanel(new GridLayout(1, 3));
		// The actions must already be injected, because their canvases are placed here.
		plots.add(getXYAction().getMyDrawable2D().getPanel());
		plots.add(getResidualsAction().getMyDrawable2D().getPanel());
		plots.add(new JScrollPane(statsTable));
		regressionPanel.add(topPanel, BorderLayout.NORTH);
		regressionPanel.add(plots, BorderLayout.CENTER);
	}

	/** runs the regression on the input item's x and y and shows the statistics */
	@Override
	public void runApplicationItem() {
		getRunAction().actionPerformed(null);
		// Statistics are read back by name after the action has run. If the table is absent, the
		// previous figures stay shown.
		ITableElement<String> stats = tableContainer.getTableElement(getStatsTableName());
		if (stats != null) {
			List<String> cols = stats.getColNames();
			List<List<String>> data = stats.getTableData();
			// Data is column-major: data.get(j) is column j, and the row count comes from the
			// first column. With columns of 3 and 2 entries there are 3 rows and the last cell of
			// column 2 is null; longer columns are cut at n.
			int n = data.isEmpty() ? 0 : data.get(0).size();
			String[][] rows = new String[n][cols.size()];
			for (int j = 0; j < cols.size(); j++)
				for (int i = 0; i < n && i < data.get(j).size(); i++) rows[i][j] = data.get(j).get(i);
			// Only the model of a temporary JTable is kept, so statsTable keeps its place in the
			// scroll pane.
			statsTable.setModel(new JTable(rows, cols.toArray()).getModel());
		}
		regressionPanel.revalidate();
		regressionPanel.repaint();
	}

	@Override
	public JPanel getPanel() {
		return regressionPanel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		// Items without a choice box, and any other key, go to the parent.
		if (choiceBox != null && key instanceof String && ((String) key).startsWith("/component[@id='")) {
			// Strips the wrapper, so "/component[@id='Gaussian']/" gives Gaussian.
			String id = ((String) key).replaceAll("^/component\\[@id='|'\\]/?$", "");
			// Each choice answers "1" if it is selected and "0" otherwise. For example, with
			// Bartlett selected the Gaussian key gives "0".
			for (int i = 0; i < choiceBox.getItemCount(); i++)
				if (choiceBox.getItemAt(i).equals(id)) return (Y) (choiceBox.getSelectedIndex() == i ? "1" : "0");
			// sizeSturge answers "1" whenever a choice box exists.
			if (id.equals("sizeSturge")) return (Y) "1";
		}
		return super.getAttribute(key);
	}
}
