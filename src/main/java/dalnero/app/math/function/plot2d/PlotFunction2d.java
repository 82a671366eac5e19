/*
 * Abstract base for 2-D plot items: it takes a plot action, gets the drawing canvas from it, and
 * lays out a panel with the canvas above a Plot button. Calls must come in order:
 * setPlotFunction2dAction supplies plotCanvas and the listener, then setApplicationItem builds the
 * panels from them and wires the button. Before that, getPanel returns null. Subclasses add their
 * own controls to panelPlotFunction2d after calling super.setApplicationItem.
 */
package dalnero.app.math.function.plot2d;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.core.app.AbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.function.plot2d.IPlotFunction2dAction;
import dalnero.iApp.math.function.plot2d.IPlotFunction2d;

public abstract class PlotFunction2d extends AbstractApplicationItem implements
IPlotFunction2d {
	
	protected static final long serialVersionUID = 1L;
	
	protected JPanel panelPlotFunction2d;
	/**
	 *plotCanvas canvas for plotting functions
	 */
	protected MyDrawable2D plotCanvas;
	protected IPlotFunction2dAction plotFunction2dAction;
	protected boolean tabVisible = true;
	/**
	 * Default canvas size in pixels, applied once in setPlotFunction2dAction; changing these
	 * fields after that call does not resize the canvas.
	 */
	protected int width=350;
	protected int height=250;

   
	public void setPlotFunction2dAction(IPlotFunction2dAction plotFunction2dAction) {
	    this.plotFunction2dAction=plotFunction2dAction;
		this.plotCanvas =this.plotFunction2dAction.getDrawingCanvas();
		// Hands this item back to the action, so the action and the item hold references to each
		// other.
		this.plotFunction2dAction.setAbstractApplicationItem(this);
		plotCanvas.setCanvasSize(width, height);
	}
	
	

	        
    @Override
	public void setApplicationItem(){
    	//configure panel
    	setPanel2d();
        //add action to button
    	this.plotit.addActionListener(this.plotFunction2dAction);
	}
    
	@Override
	public JPanel getPanel() {
		return this.panelPlotFunction2d;
	}
	
	/**
	 * Only the exact string "1" makes the tab visible and any other value hides it; a null
	 * argument throws NullPointerException.
	 */
	public void setTabVisible(String tabVisible) {
		this.tabVisible=tabVisible.equals("1");
	}

	@Override
	public boolean isTabVisible() {
		return this.tabVisible;
	}

	@Override
	public void setTabVisible(boolean tabVisible) {
		this.tabVisible=tabVisible;
	}
	

	
	//private methods
	private void setPanel2d(){
	    this.output_panel= new JPanel(new BorderLayout()){
				private static final long serialVersionUID = 1L;

				@Override
				public void paintComponent(Graphics g){
					super.paintComponent(g);
					drawBackground(g);
				}
		};
		
		this.canvasPanel=plotCanvas.getPanel();
		canvasPanel.setBorder(BorderFactory.createTitledBorder("GRAPH 2-D"));
		// Replaces the BorderLayout given at construction, so the canvas is placed with grid
		// constraints instead.
		this.output_panel.setLayout(new GridBagLayout());
		this.output_panel.add(this.canvasPanel, new GridBagConstraints(0, 0, 1, 1, 100.0,100.0
				, GridBagConstraints.CENTER,GridBagConstraints.BOTH , new Insets(5, 5, 5, 5), 0, 0));

		this.panelPlotFunction2d=new JPanel(new GridBagLayout());
		this.panelPlotFunction2d.add(this.output_panel, new GridBagConstraints(0, 0, 2, 1, 100.0,100.0
				, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// The Plot button sits in column 1 of row 1, which leaves column 0 free for a subclass
		// label; the output panel spans both columns above it.
		this.panelPlotFunction2d.add(this.plotit, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST,GridBagConstraints.NONE , new Insets(5, 5, 5, 20), 5, 5));
		
	}
	
	//items
	JPanel output_panel,canvasPanel;
	JButton plotit=new JButton("Plot");
	
}
