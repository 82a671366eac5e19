/*
 * Shows a two-tab editor for a directed 2-D graph: one tab holds its text description and the
 * other draws it. The constructor builds the set panel and the plot panel, parses the default
 * description, and moves the text area into a scroll pane. It then wires the Plot-it button and
 * clicks it once. Each click parses the text through GraphFactory, rewrites the text in the
 * factory's own format and redraws the plot from the newly parsed graph.
 */
package torralia.matching.app.stu;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.guibuilder.lib.component.frame.TemplateFrame;

import dalnero.app.math.graphs.plot2d.SetGraph2D;
import dalnero.lib.math.graphs.DirectedGraph2D;
import dalnero.lib.math.graphs.factory.GraphFactory;

/**
 * GUI for STU Model. 
 *
 */
public class STUModelFrame extends TemplateFrame implements ActionListener {


	private SetGraph2D graph_set;
	private STUModelGraph graph_plot;
	/**
	 * Default description loaded at startup: nodes M and F each carry an arc entry pointing to
	 * Market, which sits between them at (5,5).
	 */
	private String graph_ = "{node: name=; position=(5,0); size=0}; \n"
			+ "{node: name=M; arcs->nodes=(in->Market); position=(0,5);}; \n"
			+ "{node: name=Market; position = (5, 5); color=red; size=60};\n"
			+ "{node: name=F; arcs->nodes=(in->Market); position=(10,5);};";
	/**
	 * Graph class handed to SetGraph2D and to every GraphFactory call, so parsed graphs are built
	 * as this type.
	 */
	private Class<? extends IDirectedGraph> graphFactory;
    
    /**
     * Constructor of the class
     */
    public STUModelFrame() {
        super();
        setTitle("STU Model Applet");
		// Taking the class from a fresh instance yields DirectedGraph2D.class; the cast at the
		// setGraph call below relies on parsed graphs being of this type.
		graphFactory = new DirectedGraph2D().getClass();

		graph_set = new SetGraph2D(graphFactory);
		// The plot panel starts from the set panel's graph as it is now, before the default text
		// is parsed; the first real drawing comes from the doClick at the end.
		graph_plot = new STUModelGraph(graph_set.getGraph());

        setTabbedPane();

		//
		// FIRST GRAPH OF THE APPLICATION
		// 
		graph_set.setGraph((DirectedGraph2D) GraphFactory
				.createDirectedGraph(graph_, GraphFactory.TYPE_2D, graphFactory));
		// reformatting the input graph area
		JPanel input_panel = graph_set.getInputPanel();
		// Clearing the panel first lets the text area be re-added alone, inside a scroll pane with
		// 20 rows.
		input_panel.removeAll();
		JTextArea graph_input_area = graph_set.getGraphInputArea();
		graph_input_area.setText(graph_);
		graph_input_area.setRows(20);
		input_panel.add(new JScrollPane(graph_input_area), new GridBagConstraints(
				0, 0, 1, 1, 100.0, 100.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		//
		// button part
		//
		plotit.setBorder(BorderFactory.createRaisedBevelBorder());
		// plotit is built by an instance field initializer, so it already exists when the
		// constructor body runs after super().
		plotit.addActionListener(this);
		getInternalFrame().getContentPane().add(plotit, BorderLayout.SOUTH);
		// initially, we click.
		plotit.doClick();
    }
    
    
    /** Main method called by the JVM
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("STU Model");
        // Only the internal frame's content pane is shown, inside a new top-level frame that ends
        // the JVM when closed.
        frame.setContentPane(new STUModelFrame().getInternalFrame().getContentPane());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }

    /**
     * Initializes the tabs in the Tabbed pane of the main frame.
     */
    void setTabbedPane() {
        //
    	// ADD STUModelTab
    	// 
    	tabpane.addTab(
    			/* title  */ "2-DIM SET",
    			/* icon   */ null, 
    			/* pane   */ graph_set, 
    			/* tip    */ "plot the 2-dim set");

    	//
    	// ADD STUModelGraphPlot
    	// 
    	tabpane.addTab(
    			/* title  */ "PLOT GRAPH",
    			/* icon   */ null, 
    			/* pane   */ graph_plot, 
    			/* tip    */ "plot the 2-dim graph");

    }


	/**
	 * Runs on each Plot-it click, including the one fired by the constructor: text in, parsed
	 * graph out, text rewritten, plot redrawn.
	 */
	public void actionPerformed(ActionEvent event) {
		IDirectedGraph2D graph = graph_set.getGraph();
		JTextArea graphInputArea = graph_set.getGraphInputArea();
		String graphStr = graphInputArea.getText();
		// The raw text is stored on the set panel before it is parsed.
		graph_set.setGraphStr(graphStr);//InputGraphString
		// A fresh graph is built from the text on every click and replaces the one read from the
		// set panel above.
		graph = (IDirectedGraph2D) GraphFactory.createDirectedGraph(graphStr,
				GraphFactory.TYPE_2D, graphFactory);
		// set new formatting for the text
		graphInputArea.setText(GraphFactory.graphToString(graph, GraphFactory.TYPE_2D));

		// replots the graph in the first panel
		graph_plot.getDrawKit().removeAll();
		// The old drawing is removed before the new graph is set and drawn, so shapes from an
		// earlier parse don't stay on screen.
		graph_plot.getDrawKit().setGraphDrawable(graph);
		graph_plot.getDrawKit().drawGraph2D();
		// repaint the internal frame
		getComponent().repaint();
		// Repaint and revalidate make the frame pick up the rebuilt drawing.
		getComponent().revalidate();
	}
    
	JButton plotit = new JButton("Plot-it");


  
}
