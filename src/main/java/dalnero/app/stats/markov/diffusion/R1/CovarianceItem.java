/*
 * Lays out two buttons above a 3D drawing. The "covariance" button triggers the plot action
 * directly as its listener, and "difference" calls the action's displayCovDifference.
 * setMyDrawable3D and setPlotCovarianceAction must both be called before setApplicationItem,
 * because that method registers the action on the button and embeds the drawable's panel.
 */
package dalnero.app.stats.markov.diffusion.R1;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotCovarianceAction;
import dalnero.iApp.stats.markov.diffusion.R1.ICovarianceItem;

/**
 * Covariance of the diffusion's states at two times, drawn as surfaces; a second button shows
 * the difference of the two surfaces.
 */
public class CovarianceItem extends AbstractApplicationItem implements ICovarianceItem {

	protected MyDrawable3D myDrawable3D;
	protected IPlotCovarianceAction plotCovarianceAction;

	JPanel covPanel;
	JButton bPlot;
	JButton bDiff;

	@Override
	public void setMyDrawable3D(MyDrawable3D myDrawable3D) {
		this.myDrawable3D = myDrawable3D;
	}

	@Override
	public void setPlotCovarianceAction(IPlotCovarianceAction plotCovarianceAction) {
		this.plotCovarianceAction = plotCovarianceAction;
		// Binding the action to this item gives it a route back to the item.
		this.plotCovarianceAction.setApplicationItem(this);
	}

	@Override
	public void setApplicationItem() {
		covPanel = new JPanel(new BorderLayout());
		bPlot = new JButton("covariance");
		// The action itself is the listener, so its actionPerformed runs on every click and
		// receives the button's event.
		bPlot.addActionListener(plotCovarianceAction);
		bDiff = new JButton("difference");
		bDiff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				plotCovarianceAction.displayCovDifference();
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(bPlot);
		top.add(bDiff);
		covPanel.add(top, BorderLayout.NORTH);
		covPanel.add(myDrawable3D.getPanel(), BorderLayout.CENTER);
	}

	@Override
	public JPanel getPanel() {
		// This is null until setApplicationItem has run.
		return covPanel;
	}
}
