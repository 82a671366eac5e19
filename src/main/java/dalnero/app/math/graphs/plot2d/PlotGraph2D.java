/*
 * Shows a directed 2D graph inside a Swing panel by handing it to an OOGraphixGraphs drawing kit.
 * The constructor fixes the canvas at 500 by 400, then setPlotPanel gives the graph to the kit,
 * draws it, titles the kit's panel and centres that panel inside output_panel, which fills this
 * panel. getDrawKit exposes the same kit, so a caller can draw a new graph in place without
 * rebuilding the panel.
 */
package dalnero.app.math.graphs.plot2d;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.graphics.iLib.draw2d.MyDrawableGraphs2D;
import jkr.graphics.lib.draw2d.OOGraphixGraphs;

/**
* PlotGraph2D creates the panel that displays the 2D Graph using OOGraphixGraphs.
* @see OOGraphixGraphs
**/ 

public class PlotGraph2D extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// draw kit
	protected MyDrawableGraphs2D drawKit = new OOGraphixGraphs();

	public PlotGraph2D( IDirectedGraph2D graph ){
		// The canvas size is set before setPlotPanel runs, so it is already in place when the
		// first drawGraph2D call is made.
		drawKit.setCanvasSize(500, 400);
		setPlotPanel( graph );
	}
	
//	 GETTERS
	
	/**
	 * Get draw kit
	 * @return drawKit
	 * */
	public MyDrawableGraphs2D getDrawKit(){
		return drawKit;
	}
	
//	 METHODS
	
	/**
	* Design Plot Graph
	* */
	private void setPlotPanel( IDirectedGraph2D graph ){
		setLayout( new BorderLayout() );
		drawKit.setGraphDrawable( graph );
		drawKit.drawGraph2D();
		drawKit.getPanel().setBorder( BorderFactory.createTitledBorder( 
				"DISPLAY THE GRAPH" )
				 );
		// output_panel is a field initializer, and those run before the constructor body, so it
		// already exists here even though it is declared at the bottom.
		output_panel.setLayout( new GridBagLayout() );
		// A weight of 100 gives this cell all the extra space, while fill NONE keeps the kit's
		// panel at its preferred size, anchored top-centre.
		output_panel.add( drawKit.getPanel(),
				new GridBagConstraints( 0, 0, 1, 1, 
				100.0, 100.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, 
				new Insets( 5, 5, 5, 5), 0, 0 )
				);
		add( output_panel, BorderLayout.CENTER );
	}
	
	//	 SWITCHES & DATA MEMBERS
	JPanel output_panel = new JPanel();
}
