/*
 * Draws one titled curve on an OOGraphix canvas, with a label naming the axes beneath it. Each
 * setGraphPanel call clears the canvas first, so only the latest curve is shown. It then refreshes
 * the panel nrepaints times.
 */
package dalnero.app.stats.basic;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;

import dalnero.iApp.stats.basic.IOutputNonLinReg1D;

/**
 * Output view of a one-dimensional nonlinear regression: the fitted values drawn against x, with
 * the axis names under the graph.
 */
public class OutputNonLinReg1D implements IOutputNonLinReg1D {

	private final MyDrawable2D graph = new OOGraphix();
	private final JPanel componentPanel = new JPanel(new BorderLayout());
	/**
	 * A single space keeps the label at text height before the first setGraphPanel call.
	 */
	private final JLabel axesLabel = new JLabel(" ");
	private int nrepaints = 1;

	public OutputNonLinReg1D() {
		componentPanel.add(graph.getPanel(), BorderLayout.CENTER);
		componentPanel.add(axesLabel, BorderLayout.SOUTH);
	}

	@Override
	public JPanel getComponentPanel() {
		return componentPanel;
	}

	@Override
	public void setGraphPanel(String graphTitle, List<Double> xnValues, List<Double> yValues,
			String xLabel, String yLabel) {
		graph.removeAll();
		graph.addLine(graphTitle, LineType.LINE, xnValues, yValues);
		componentPanel.setBorder(BorderFactory.createTitledBorder(graphTitle));
		axesLabel.setText("x: " + xLabel + "   y: " + yLabel);
		// Revalidates and repaints nrepaints times, once by default; a count of 0 or less skips
		// the refresh here.
		for (int i = 0; i < nrepaints; i++) {
			componentPanel.revalidate();
			componentPanel.repaint();
		}
	}

	@Override
	public void setNrepaints(int numberOfRepaints) {
		this.nrepaints = numberOfRepaints;
	}
}
