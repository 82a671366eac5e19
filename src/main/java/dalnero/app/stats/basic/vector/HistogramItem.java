/*
 * Builds the histogram item on the shared sample-vector panel. The injected plot action is bound
 * back to this item, its drawable's panel becomes the result area, and each run hands it the
 * chosen column, sorts it and draws. Options registered here are read by name through the base
 * class's attribute lookup, so each check box and each choice-box entry answers "1" or "0".
 */
package dalnero.app.stats.basic.vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iAction.stats.basic.vector.IPlotHistogramAction;
import dalnero.iApp.stats.basic.vector.IHistogramItem;

/**
 * Histogram of a sample column with, on choice, the fitted normal and a smoothed density.
 */
public class HistogramItem extends VectorItem implements IHistogramItem {

	private IPlotHistogramAction plotHistogramAction;

	@Override
	public void setPlotHistogramAction(IPlotHistogramAction plotHistogramAction) {
		this.plotHistogramAction = plotHistogramAction;
		// Binding back lets the action read this item's options as attributes. This setter must
		// run before setApplicationItem, because that method asks the action for its panel.
		this.plotHistogramAction.setApplicationItem(this);
	}

	@Override
	protected void setOptions() {
		options.put("addHistogram", new JCheckBox("histogram", true));
		options.put("addPdfNorm", new JCheckBox("normal pdf", true));
		options.put("addPdfSmooth", new JCheckBox("smooth pdf", false));
		// Each entry name is itself an attribute key, so "methodScott" reads "1" only while it is
		// the selected entry. A new combo box selects its first entry.
		options.put("bins", new JComboBox<String>(new String[] {"methodSturge", "methodFreemanDiaconis", "methodScott"}));
		options.put("window", new JComboBox<String>(new String[] {"Gaussian", "Rectangular", "Bartlett"}));
		options.put("size", new JComboBox<String>(new String[] {"sizeSturge", "sizeScott"}));
	}

	@Override
	protected JComponent getResultPanel() {
		return plotHistogramAction.getMyShapeDrawable2D().getPanel();
	}

	@Override
	protected void run(IStatsDataVector vector) {
		plotHistogramAction.setStatsDataVector(vector);
		// The freshly set column is sorted before actionPerformed draws it. No event object is
		// passed because the action is called directly.
		plotHistogramAction.sortData();
		plotHistogramAction.actionPerformed(null);
	}
}
