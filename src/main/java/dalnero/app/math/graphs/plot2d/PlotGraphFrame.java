/*
 * Frame with two tabs: a text editor for a graph and a plot of it. The plot tab stays disabled
 * until "Plot-it" is pressed. On each press the text is parsed by GraphFactory into a graph of the
 * class held in graphFactory. The text area is then rewritten in the factory's string form, the
 * shared drawing kit is redrawn with the new graph, and the plot tab is enabled. The same class
 * object is used both by SetGraph2D for the default graph and by every parse here.
 */
package dalnero.app.math.graphs.plot2d;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JTextArea;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.guibuilder.lib.component.frame.TemplateFrame;

import dalnero.lib.math.graphs.DirectedGraph2D;
import dalnero.lib.math.graphs.factory.GraphFactory;

/**
 * PlotGraphFrame creates the frame PLOT GRAPH 2D 
 * @see TemplateFrame
 **/

public class PlotGraphFrame extends TemplateFrame implements ActionListener {
	
//	 SETTER & GETTER
	private SetGraph2D graph_set;
	private PlotGraph2D graph_plot;
	/**
	 * Concrete graph class passed to GraphFactory, so every graph built here has this runtime
	 * type.
	 */
	private Class<? extends IDirectedGraph> graphFactory;
	
	/**
	 * PlotGraphFrame creates the graph input and plot tabs.
	 * */
	@SuppressWarnings("unchecked")
	public PlotGraphFrame(){
		setTitle( "Plot Graph 2D" );
		// The class is taken from a throwaway instance, and the unchecked cast is suppressed
		// above.
		graphFactory = (Class<? extends IDirectedGraph>) (new DirectedGraph2D() ).getClass();
		graph_set = new SetGraph2D( graphFactory );
		// graph_set must be built first, because its constructor parses the default graph that the
		// plot panel draws first.
		graph_plot = new PlotGraph2D( graph_set.getGraph() );

		setTabbedPane();	
		plotit.setBorder( BorderFactory.createRaisedBevelBorder() );
		plotit.addActionListener( this );
		// The button goes in grid row 1, with 30 by 10 pixels of internal padding to enlarge it.
		getInternalFrame().getContentPane().add( plotit,
			new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, 
			GridBagConstraints.NONE, new Insets( 5, 5, 5, 5), 30, 10 )
		  );

	}
	
	/**
	* Choose of 2D Graph
	* */
	void setTabbedPane(){
		tabpane.addTab( "set graph", null , graph_set, 
				"set the 2-dim graph" );
		tabpane.addTab( "plot graph", null , graph_plot, 
				"plot the 2-dim graph" );
		// Index 1 is the "plot graph" tab, added second above, and it stays disabled until the
		// first Plot-it.
		tabpane.setEnabledAt( 1,  false );
	}
	
	/**
	* Response of ACTION 
	* */
	@Override
	public void actionPerformed( ActionEvent event ){
		JTextArea graphInputArea = graph_set.getGraphInputArea();
		String graphStr = graphInputArea.getText();
		IDirectedGraph2D graph = graph_set.getGraph();

		// Whatever the user typed is parsed, and the result is cast to DirectedGraph2D, the class
		// stored in graphFactory.
		graph = (DirectedGraph2D) GraphFactory.createDirectedGraph( graphStr, GraphFactory.TYPE_2D, graphFactory );		
		
		// The factory's string form is written back, so the user sees how the input was read.
		graphInputArea.setText( GraphFactory.graphToString( graph, GraphFactory.TYPE_2D ) );	
		
		// The kit's previous content is cleared before the new graph is set and drawn.
		graph_plot.getDrawKit().removeAll();
		graph_plot.getDrawKit().setGraphDrawable( graph );
		graph_plot.getDrawKit().drawGraph2D();

		tabpane.setEnabledAt( 1, true );
		// The frame is repainted and revalidated so the enabled tab and the new drawing show up.
		getComponent().repaint();
		getComponent().revalidate();
	}
	
	//	 SWITCHES & DATA MEMBERS
	JButton plotit = new JButton( "Plot-it" );
}
