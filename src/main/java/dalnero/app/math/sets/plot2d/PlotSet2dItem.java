/*
 * Builds the Swing panel for the 2-dimensional set application, with a plotting canvas, an input
 * label and a plot button. The canvas and the button's listener both come from the action object,
 * so setPlotSet2dAction must run before setApplicationItem, or plotCanvas is still null when the
 * layout is built. The outer panel paints the inherited background under its children, and
 * getPanel returns that panel.
 */
package dalnero.app.math.sets.plot2d;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.sets.plot2d.IPlotSet2dAction;
import dalnero.iApp.math.sets.plot2d.IPlotSet2dItem;

/**
 * Basic class for the panel of the application PlotSet2d.
 */
public class PlotSet2dItem extends AbstractApplicationItem implements IPlotSet2dItem {
	private static final long serialVersionUID = 1L;
	
	private IPlotSet2dAction plotSet2dAction;
	// drawable2D
	private MyDrawable2D plotCanvas;
	private JPanel panelPlotSet2d;
	
	// Constructor ------------------------------------------
	public PlotSet2dItem() {
		super();
	}

	// Methods ------------------------------------------
	@Override
	public void setApplicationItem() {
		
		// creates panel with method to draw background 
		panelPlotSet2d = new JPanel() {
			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				drawBackground( g);
			}
		};
		setPanel2d();
		plotCanvas.setCanvasSize(350, 250);
	}

	public void setPlotSet2dAction(IPlotSet2dAction plotSet2dAction) {
		this.plotSet2dAction = plotSet2dAction;
		// Gives the action a back-reference to this item before its canvas is fetched.
		this.plotSet2dAction.setAbstractApplicationItem(this);
		plotCanvas = plotSet2dAction.getDrawingCanvas();	
	}

	@Override
	public JPanel getPanel() {
		return panelPlotSet2d;
	}

	private void setPanel2d() {
		panelPlotSet2d.setLayout(new BorderLayout());
		// The inner panel is left transparent so the background painted by the outer panel shows
		// around the canvas.
		output_panel.setOpaque(false);
		output_panel.setLayout(new GridBagLayout());
		// set graphical items
		plotit.addActionListener(plotSet2dAction);
		plotit.setBorder(BorderFactory.createRaisedBevelBorder());
		graphPanel = plotCanvas.getPanel();
		// The canvas spans both columns of row 0 and, as the only component with nonzero weights,
		// takes all extra space; the label sits at column 0, row 2, and the button spans rows 1
		// and 2 in column 1.
		output_panel.add(graphPanel, new GridBagConstraints(0, 0, 2, 1, 100, 100,
				GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		output_panel.add(lSetInput, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		output_panel.add(plotit, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 10, 10));
		graphPanel.setOpaque(true);
		graphPanel.setBorder(BorderFactory.createTitledBorder("DISPLAY 2-DIM SET")); 
		panelPlotSet2d.add(output_panel, BorderLayout.CENTER);
	}

	/**
	 * These fields are set up when the object is constructed, so they already exist when
	 * setPanel2d runs.
	 */
	private JPanel output_panel = new JPanel();
	private JPanel graphPanel;
	@ContextInputLabel(configPath="resources/dalnero/app/math/sets/plot2d/ContextInputPanel.xml")
	private JLabel lSetInput = new JLabel("Open Input Panel");
	private JButton plotit = new JButton("Plot-it");
	
}
