/*
 * Application item that builds the panel for plotting a function along a chosen direction. The
 * plot action must be injected before setApplicationItem runs, because layout needs the drawing
 * kit the action supplies and registers the action on the Plot button. setApplicationItem then
 * lays out a control row (direction label, problem-input label, spacer, Plot button) above a
 * titled panel holding the drawing. getPanel returns null until setApplicationItem has run.
 */
package dalnero.app.math.optim.maxf.constrained;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.optim.maxf.constrained.IPlotConstrainedAction;
import dalnero.iApp.math.optim.maxf.constrained.IConstrainedItem;

public class ConstrainedItem extends AbstractApplicationItem
implements IConstrainedItem {
	
	@DrawCanvas private MyDrawable2D myDrawable2D;
	@TableContainer	private ITableContainer tableContainer;
	
	//actions
	private IPlotConstrainedAction plotConstrainedAction;
	
	JPanel mainPanel;
	JPanel imgPanel;
	JPanel controlPanel;
	JPanel graphPanel;
	
	
	JButton bPlot;
	
	@ContextInputLabel(
			configPath = "resources/dalnero/app/math/optim/maxf/unconstrained/InputDirection.xml",
			valign = SwingConstants.TOP
			)
	JLabel lDirection; 

	
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setPlotConstrainedAction(IPlotConstrainedAction plotConstrainedAction) {
		this.plotConstrainedAction = plotConstrainedAction;
		// Gives the action a reference back to this item, then takes the drawing kit from the
		// action, replacing whatever the annotated field held, and fixes its canvas size and
		// margins.
		this.plotConstrainedAction.setApplicationItem(this);
		
		//TIP fetching declared and initialized field
		myDrawable2D = plotConstrainedAction.getMyDrawable2D();
		myDrawable2D.setCanvasSize(350, 250);
		myDrawable2D.setMargins(30, 50, 30, 50);
	}
	
	
	@Override
	public void setApplicationItem() {
		
		mainPanel = new JPanel(new GridBagLayout());
		

		
		// Paints the panel normally, then calls the inherited drawBackground over it on every
		// repaint.
		imgPanel = new JPanel(new GridBagLayout()) {
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g) { 
				super.paintComponent(g); 
				drawBackground(g);
			}
		}; 
		imgPanel.setOpaque(false);
		imgPanel.setBorder(
				BorderFactory.createTitledBorder("Function value along selected direction")
				);
		
		graphPanel = myDrawable2D.getPanel();
		imgPanel.add(
				graphPanel,
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 100.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, 
						new Insets(0, 0, 0, 0), 
						0, 0)
				);
		
		//controlPanel
		controlPanel = new JPanel(new GridBagLayout());
		
		//plot button
		bPlot = new JButton("Plot");
		bPlot.addActionListener(plotConstrainedAction);
		controlPanel.add(
				bPlot,
				new GridBagConstraints(
						3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, 
						GridBagConstraints.NONE, 
						new Insets(0, 0, 0, 20), 
						0, 0)
				);
		
		
		// The empty label in column 2 takes all extra width (weightx 100, horizontal fill), so the
		// Plot button in column 3 is pushed to the right edge while the two labels in columns 0
		// and 1 stay at the left.
		controlPanel.add(
				new JLabel(""),
				new GridBagConstraints(
						2, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.CENTER, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 0, 0), 
						0, 0)
				);
		
		//ProblemParameters
		controlPanel.add(
				lProblemInput,
				new GridBagConstraints(
						1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(0, 10, 0, 0), 
						0, 0)
				);
		
		
		lDirection = new JLabel("Direction");
		controlPanel.add(
				lDirection,
				new GridBagConstraints(
						0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, 
						GridBagConstraints.NONE, 
						new Insets(0, 10, 0, 0), 
						0, 0)
				);
		
		
		// Row 0 with weighty 0 keeps the control row at its preferred height, while the image
		// panel in row 1, with weighty 100 and BOTH fill, takes all remaining space.
		mainPanel.add(
				controlPanel,
				new GridBagConstraints(
						0, 0, 1, 1, 100.0, 0.0,
						GridBagConstraints.CENTER, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(10, 0, 10, 0), 
						0, 0)
		);
		
		mainPanel.add(
				imgPanel,
				new GridBagConstraints(
						0, 1, 1, 1, 100.0, 100.0,
						GridBagConstraints.CENTER, 
						GridBagConstraints.BOTH, 
						new Insets(0, 0, 0, 0), 
						0, 0)
		);
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}
	
	
	
	/**
	 * Created at field initialization, so unlike lDirection it already exists when
	 * setApplicationItem places it in column 1.
	 */
	@ContextInputLabel(
			configPath = "resources/dalnero/app/math/optim/maxf/constrained/ProblemParameters.xml",
			valign = SwingConstants.TOP
			)
	JLabel lProblemInput = new JLabel("Open Input Panel");

}
