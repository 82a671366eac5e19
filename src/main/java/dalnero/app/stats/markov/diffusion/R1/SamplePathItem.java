/*
 * Lays out a single "sample path" button above a 2D drawing, with the injected plot action as the
 * button's listener. The action is bound back to this item when it is set. setMyDrawable2D and
 * setPlotSamplePathAction must be called before setApplicationItem, because that method wires the
 * action and embeds the drawable's panel.
 */
package dalnero.app.stats.markov.diffusion.R1;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotSamplePathAction;
import dalnero.iApp.stats.markov.diffusion.R1.ISamplePathItem;

/**
 * Sample path of the diffusion: each click draws a new random path through the state tree.
 */
public class SamplePathItem extends AbstractApplicationItem implements ISamplePathItem {

	protected MyDrawable2D myDrawable2D;
	protected ITableContainer tableContainer;
	protected IPlotSamplePathAction plotSamplePathAction;

	JPanel pathPanel;
	JButton bPlot;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPlotSamplePathAction(IPlotSamplePathAction plotSamplePathAction) {
		this.plotSamplePathAction = plotSamplePathAction;
		// Binding back gives the action a route to this item.
		this.plotSamplePathAction.setApplicationItem(this);
	}

	@Override
	public void setApplicationItem() {
		pathPanel = new JPanel(new BorderLayout());
		bPlot = new JButton("sample path");
		// Each click calls the action's actionPerformed directly.
		bPlot.addActionListener(plotSamplePathAction);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(bPlot);
		pathPanel.add(top, BorderLayout.NORTH);
		pathPanel.add(myDrawable2D.getPanel(), BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		// This is null until setApplicationItem has run.
		return pathPanel;
	}
}
