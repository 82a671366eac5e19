/*
 * Lays out a single "distribution at T" button above a 2D drawing. The injected plot action is the
 * button's listener and is bound back to this item when it is set. The Monte Carlo calculator and
 * the table container are only stored here, in protected fields. setMyDrawable2D and
 * setPlotRandomVariableAction must both be called before setApplicationItem, because that method
 * registers the action and embeds the drawable's panel.
 */
package dalnero.app.stats.markov.diffusion.R1;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotRandomVariableAction;
import dalnero.iApp.stats.markov.diffusion.R1.IRandomVariableItem;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.IMonteCarlo;

/**
 * Distribution of the diffusion's state at the last period: each click adds its density line.
 */
public class RandomVariableItem extends AbstractApplicationItem implements IRandomVariableItem {

	protected IMonteCarlo monteCarlo;
	protected MyDrawable2D myDrawable2D;
	protected ITableContainer tableContainer;
	protected IPlotRandomVariableAction plotRandomVariableAction;

	JPanel rvPanel;
	JButton bPlot;

	@Override
	public void setMonteCarloSimulation(IMonteCarlo monteCarlo) {
		this.monteCarlo = monteCarlo;
	}

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPlotRandomVariableAction(IPlotRandomVariableAction plotRandomVariableAction) {
		this.plotRandomVariableAction = plotRandomVariableAction;
		// Binding back gives the action a route to this item.
		this.plotRandomVariableAction.setApplicationItem(this);
	}

	@Override
	public void setApplicationItem() {
		rvPanel = new JPanel(new BorderLayout());
		bPlot = new JButton("distribution at T");
		// Each click calls the action's actionPerformed directly with the button's event.
		bPlot.addActionListener(plotRandomVariableAction);
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(bPlot);
		rvPanel.add(top, BorderLayout.NORTH);
		rvPanel.add(myDrawable2D.getPanel(), BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		// This is null until setApplicationItem has run.
		return rvPanel;
	}
}
