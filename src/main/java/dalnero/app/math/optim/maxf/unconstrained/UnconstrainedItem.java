/*
 * Builds the Swing view that plots the function value along a chosen direction. A control row with
 * a Direction label, an input label and a Plot button sits above a titled panel that holds the
 * canvas from the plot action. setPlotUnconstrainedAction must be called before
 * setApplicationItem, since the layout reads myDrawable2D and adds the action as the button's
 * listener. getPanel returns null until setApplicationItem has built mainPanel.
 */
package dalnero.app.math.optim.maxf.unconstrained;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.optim.maxf.unconstrained.IPlotUnconstrainedAction;
import dalnero.iApp.math.optim.maxf.unconstrained.IUnconstrainedItem;

/**
 * An implementation of {@link IUnconstrainedItem}
 */
public class UnconstrainedItem extends AbstractApplicationItem implements IUnconstrainedItem {

	@DrawCanvas
	private MyDrawable2D myDrawable2D;
	
	@TableContainer
	private ITableContainer tableContainer;
	
	JPanel mainPanel;
	JPanel controlPanel;
	JPanel imgPanel;
	JPanel graphPanel;
	
	JButton bPlot;
	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/unconstrained/InputDirection.xml", valign = 1)
	JLabel lDirection;
	private IPlotUnconstrainedAction plotUnconstrainedAction;
	
	@Override
	public void setTableContainer(ITableContainer tableContainer){
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPlotUnconstrainedAction(IPlotUnconstrainedAction plotUnconstrainedAction) {
		this.plotUnconstrainedAction = plotUnconstrainedAction;
		// Gives the action this item before taking its canvas, so each side holds a reference to
		// the other.
		this.plotUnconstrainedAction.setApplicationItem(this);
		
		//drawing
		this.myDrawable2D = plotUnconstrainedAction.getMyDrawable2D();
		this.myDrawable2D.setCanvasSize(350, 250);
		// The canvas is the action's own object, sized here to 350 by 250 with margins of 30, 50,
		// 30 and 50.
		this.myDrawable2D.setMargins(30, 50, 30, 50);
	}

	@Override
	public void setApplicationItem() {
		mainPanel = new JPanel(new GridBagLayout());
		
		//----------------------------- image and plotting
		imgPanel = new JPanel( new GridBagLayout()){
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground(g);
			}
		};
		imgPanel.setOpaque(false);
		imgPanel.setBorder(BorderFactory.createTitledBorder("Function value along selected direction"));

		// graphPanel is the canvas's own panel, and it fills imgPanel in both directions.
		graphPanel = this.myDrawable2D.getPanel();
		imgPanel.add(graphPanel, new GridBagConstraints(0,0,1,1,100.0,100.0,
													GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		//-------------------------------- control pane at top
		controlPanel = new JPanel(new GridBagLayout());
		
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotUnconstrainedAction);
		// The components are added out of order, but gridx decides their places in the row:
		// lDirection at 0, lProblemInput at 1, an empty spacer at 2 with weightx 100 that takes
		// all the spare width, and bPlot at 3 on the right.
		controlPanel.add(bPlot, new GridBagConstraints(3,0,1,1,0.0,0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,new Insets(0,0,0,20),0,0));
		controlPanel.add(new JLabel(""), new GridBagConstraints(2,0,1,1,100.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		controlPanel.add(lProblemInput, new GridBagConstraints(1,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
		// Unlike lProblemInput, lDirection is created here and not by a field initialiser, so it
		// is null until setApplicationItem runs.
		lDirection = new JLabel("Direction");
		controlPanel.add(lDirection, new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,new Insets(0,10,0,0),0,0));
		

		//--------------- main panel
		mainPanel.add(controlPanel, new GridBagConstraints(0,0,1,1,100.0,0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,new Insets(10,0,10,0),0,0));
		mainPanel.add(imgPanel, new GridBagConstraints(0,1,1,1,100.0,100.0,
												GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}

	/**
	 * It is created during construction by a field initialiser, so it exists before
	 * setApplicationItem adds it, even though it is declared last.
	 */
	@ContextInputLabel(configPath = "resources/dalnero/app/math/optim/maxf/unconstrained/ProblemParameters.xml", valign = 1)
	JLabel lProblemInput = new JLabel("Open Input Panel");

}
