/*
 * Panel where the user types a graph description. The constructor parses a default description
 * with GraphFactory into a 2D graph of the given class, then lays out two scrolling text areas
 * stacked vertically. The first area is prefilled with that description; the second is titled for
 * node and vertex values. The frame reads the first area's text through getGraphInputArea and
 * takes the default graph through getGraph. The description is written into the area only once,
 * during construction.
 */
package dalnero.app.math.graphs.plot2d;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;

import dalnero.lib.math.graphs.factory.GraphFactory;

/**
* SetGraph2D waits user input for 2D Graph Description
**/ 

public class SetGraph2D extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// default graph structure
	private String graphStr = 
			"{node: name=A; arcs->nodes=(in->D, out->C); terminal; position=(10,10); color=red}; \n" +
			"{node: name=B; arcs->nodes=(in->C, out->D); position = (10,6); color=blue};\n" +
			"{node: name=C; arcs->nodes=(in->A, out->B); position = (6,10)}; \n" +
			"{node: name=D; arcs->nodes=(in->A, out->B); position = (6,6)} \n";
	
	/**
	 * Holds the graph parsed from the default string, and is replaced only by setGraph.
	 */
	private IDirectedGraph2D graph;

	/**
	 * Applied only to the graph input area, in setStyle.
	 */
	private Font font01 = new Font( "Verdana", Font.PLAIN,  10 );

	public SetGraph2D( Class<? extends IDirectedGraph> graphFactory ){
		// The area fields are created by their initializers before this body runs, so
		// setInputPanel can fill them after the parse.
		graph = (IDirectedGraph2D) GraphFactory.createDirectedGraph( graphStr, GraphFactory.TYPE_2D, graphFactory );
		setInputPanel();
	}
	
	
//	 GETTERS & SETTERS
	
	/**
	 * Get 2-dim Graph
	 * @return graph
	 * */
	public IDirectedGraph2D getGraph(){
		return graph;
	}

	/**
	 * Set 2-dim Graph
	 * @param graph
	 * */
	public void setGraph( IDirectedGraph2D graph ){
		this.graph = graph;
	}

	/**
	 * Set Graph string
	 * @param graphStr
	 * */
	public void setGraphStr( String graphStr ){
		// The text area was filled once in setInputPanel, so a later call changes neither the area
		// nor the parsed graph.
		this.graphStr = graphStr;
	}
	
	/**
	 * Get input panel
	 * @return JPanel inputPanel 
	 * */
	public JPanel getInputPanel(){
		return inputPanel;
	}
	
	/**
	 * Get text area
	 * @return JTextArea graphInputArea 
	 * */
	public JTextArea getGraphInputArea(){
		return graphInputArea;
	}

	
	
	//	 METHODS
	
	/**
	* Design Set Graph
	* */
	private void setInputPanel(){
		setLayout( new GridBagLayout() );
		// Preferred sizes go on the scroll panes, not the text areas, so text beyond 550 by 200
		// scrolls instead of growing the panel.
		scrollGraphInput.setPreferredSize( new Dimension( 550, 200 ) );
		scroll_values_input.setPreferredSize( new Dimension( 550, 200 ) );
		// Prefills the editor with the same default string that was parsed into graph.
		graphInputArea.setText( graphStr );
		graphInputArea.setBorder(
		BorderFactory.createTitledBorder( 
		    "set the graph" ) );
		values_input_area.setBorder(
		BorderFactory.createTitledBorder( 
		    "set the values of nodes and vertices" ) );
		// inputPanel stacks the two scroll panes in rows 0 and 1; the second gets a 15-pixel top
		// inset, and fill NONE keeps both at their preferred size.
		inputPanel.setLayout( new GridBagLayout() );
		inputPanel.add( scrollGraphInput,
		new GridBagConstraints( 0, 0, 1, 1, 100.0, 100.0, 
			GridBagConstraints.NORTH, GridBagConstraints.NONE, 
			new Insets( 5, 5, 5, 5), 0, 0 )
		  );
		inputPanel.add( scroll_values_input,
				new GridBagConstraints( 0, 1, 1, 1, 100.0, 100.0, 
				GridBagConstraints.NORTH, GridBagConstraints.NONE, 
				new Insets( 15, 5, 5, 5), 0, 0 )
			  );
		add( inputPanel,
		new GridBagConstraints( 0, 0, 1, 1, 100.0, 100.0, 
			GridBagConstraints.NORTH, GridBagConstraints.NONE, 
			new Insets( 5, 5, 5, 5) , 0, 0 )
			);
		setStyle();
	}
	
	private void setStyle(){
		graphInputArea.setFont( font01 );
	}	
	
//	 SWITCHES & DATA MEMBERS
	private JPanel inputPanel = new JPanel();
	private JTextArea graphInputArea = new JTextArea();
	private JTextArea values_input_area = new JTextArea();
	/**
	 * Fields initialize in textual order, so the two areas declared just above already exist when
	 * they are wrapped here.
	 */
	JScrollPane scrollGraphInput = new JScrollPane( graphInputArea );
	JScrollPane scroll_values_input = new JScrollPane( values_input_area );
	
}
