/*
 * Shows summary statistics of the chosen column in a table, beside a plot of that column. A run
 * hands the column to the summary action and the draw action. It then reads the table element
 * "summary" from the shared table container, copies its key and value columns row by row, and puts
 * the resulting model into the JTable. The text fields ifirst and ilast, with defaults "0" and
 * "-1", are options the actions may read as attributes.
 */
package dalnero.app.stats.basic.vector;

import java.awt.GridLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawSampleVectorAction;

import dalnero.iAction.stats.basic.vector.ISummaryTableAction;
import dalnero.iApp.stats.basic.vector.ISummaryStatsItem;

/**
 * Summary statistics of a sample column (size, min, max, mean, stdev, skewness, kurtosis) as a
 * table, next to a plot of the column.
 */
public class SummaryStatsItem extends VectorItem implements ISummaryStatsItem {

	private IDrawSampleVectorAction drawSampleVectorAction;
	private ISummaryTableAction summaryTableAction;

	JPanel resultPanel;
	JTable summaryTable = new JTable();

	@Override
	public void setDrawSampleVectorAction(IDrawSampleVectorAction drawSampleVectorAction) {
		this.drawSampleVectorAction = drawSampleVectorAction;
		this.drawSampleVectorAction.setApplicationItem(this);
	}

	@Override
	public void setSummaryTableAction(ISummaryTableAction summaryTableAction) {
		this.summaryTableAction = summaryTableAction;
		this.summaryTableAction.setApplicationItem(this);
	}

	@Override
	protected void setOptions() {
		options.put("ifirst", new JTextField("0", 4));
		options.put("ilast", new JTextField("-1", 4));
	}

	@Override
	protected JComponent getResultPanel() {
		// A new grid panel is built on each call. The summary table is a single instance, so later
		// runs replace its model in place rather than adding a new table.
		resultPanel = new JPanel(new GridLayout(1, 2));
		resultPanel.add(new JScrollPane(summaryTable));
		resultPanel.add(drawSampleVectorAction.getMyDrawable2D().getPanel());
		return resultPanel;
	}

	@Override
	protected void run(IStatsDataVector vector) {
		summaryTableAction.setStatsDataVector(vector);
		summaryTableAction.actionPerformed(null);
		drawSampleVectorAction.setStatsDataVector(vector);
		drawSampleVectorAction.actionPerformed(null);
		// If no "summary" element exists yet, the method returns early and the Swing table keeps
		// its previous model.
		ITableElement<String> summary = tableContainer.getTableElement("summary");
		if (summary == null) return;
		List<String> keys = summary.getColData("key");
		List<String> values = summary.getColData("value");
		// There is one row per key, and values is read at the same index, so it must have at least
		// as many entries as keys. For example, keys [size, mean] give a 2 by 2 array.
		String[][] rows = new String[keys.size()][2];
		for (int i = 0; i < keys.size(); i++) {
			rows[i][0] = keys.get(i);
			rows[i][1] = values.get(i);
		}
		// A throwaway JTable builds a default model from the array and the header names; only its
		// model is kept.
		summaryTable.setModel(new JTable(rows, new String[] {"key", "value"}).getModel());
	}
}
