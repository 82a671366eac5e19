/*
 * Adds double-click picking to the plotter: a click selects the node under the pointer, or else
 * the nearest vertex curve, and opens a CopyPasteFrame whose save button runs an action built by
 * the ActionGenerator for that element. setGraphDrawable must be called before addMouseListener,
 * and setActionListenerGenerator before any pick, because the handler calls the generator
 * directly. Hit tests convert node and curve positions to screen pixels through DRAWKIT.
 */
package jkr.graphics.lib.graphplotter;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.graphics.iLib.action.ActionGenerator;
import jkr.guibuilder.lib.component.frame.CopyPasteFrame;

public class GraphPlotterInteractive extends GraphPlotter {
    double dist_cutoff = 10; // Cutoff-value, being the maximal distance, measured in pixel, between two abscissae/ordinates for which we can call them identical
    /**
     * Builds the save-button actions; null until setActionListenerGenerator is called.
     */
    ActionGenerator generator;

    public void addMouseListener() {
	// Sets the graph that both the click handler and getVertex iterate over.
	this.graph = this.GRAPH_DRAWABLE.getGraph();
	this.DRAWKIT.getPanel().addMouseListener(new MouseListener() {
	    public void mouseExited(MouseEvent e) {
	    }
	    public void mouseEntered(MouseEvent e) {
	    }
	    public void mouseReleased(MouseEvent e) {
	    }
	    public void mousePressed(MouseEvent e) {
	    }

	    public void mouseClicked(MouseEvent e) {
		// Single clicks are ignored; only double or higher click counts pick.
		if (e.getClickCount() >= 2) {

		    boolean new_frame = false;
		    int x = e.getX();
		    int y = e.getY();
		    for (Iterator<IDirectedGraph.INode> node_iter = graph.getNodes().iterator(); node_iter.hasNext(); ) {
			IDirectedGraph.INode node = node_iter.next();
			int[] pos = GRAPH_DRAWABLE.getNodePosition(node);
			int[] pos_screen = DRAWKIT.getScreenCoordinates(pos[0], pos[1]);
			int dx = x - pos_screen[0];
			int dy = y - pos_screen[1];
			// A node is hit when the click lies within half its size of the centre; size 20 gives
			// radius 10, so dx²+dy² must be below 100. The first matching node wins.
			if (dx*dx + dy*dy < node.getSize()*node.getSize()/4) {
			    CopyPasteFrame input_frame = new CopyPasteFrame("node: "+node.getId(), 400, 400);
			    input_frame.save_button.addActionListener(generator.newAction("node",node));
			    new_frame = true;
			    break;
			} // end of if
		    } // end of for over nodes

		    // Vertices are tested only when no node was hit, so a node overlapping a curve takes
		    // precedence.
		    if (!new_frame) {
			IDirectedGraph.IVertex vertex = getVertex(x,y);
			if (vertex != null) {
			    CopyPasteFrame input_frame = new CopyPasteFrame("vertex: "+vertex.getId()+"  "+vertex.getNodeStart().getId()+"->"+vertex.getNodeEnd().getId(), 400, 400);
	                    input_frame.save_button.addActionListener(generator.newAction("vertex",vertex));
			} // end of if
		    } // end of if
		} // end of if
	    } // end of mouseclicked
	});
	
    } // end of addMouseListener method
    
    
    /**
     * Recomputes drawGraph2D's curve for each vertex at samples j=1..npoints-2 and keeps the
     * vertex with the closest sample, using the larger of |Δx| and |Δy| as the distance; ties keep
     * the first one found. A click at (100,100) against a sample at (104,93) scores 7, which is
     * under the 10-pixel cutoff. Returns null for an empty graph or when nothing is closer than
     * dist_cutoff.
     */
    IDirectedGraph.IVertex getVertex(int x, int y) {
	IDirectedGraph.IVertex vertex_opt = null;
	double dist_opt = Double.POSITIVE_INFINITY;
	for (Iterator<IDirectedGraph.INode> node_iter = this.graph.getNodes().iterator(); node_iter.hasNext(); ) {
	    IDirectedGraph.INode node = node_iter.next();
	    double[] t_ = this.setT();
	    for (Iterator<IDirectedGraph.IVertex>  vertex_iter = node.getVertices().iterator(); vertex_iter.hasNext(); ) {
		IDirectedGraph.IVertex vertex = vertex_iter.next();
		
		double gamma = this.GRAPH_DRAWABLE.getGamma(vertex);
		int[] pos_start = this.GRAPH_DRAWABLE.getNodePosition(vertex.getNodeStart());
		int[] pos_end = this.GRAPH_DRAWABLE.getNodePosition(vertex.getNodeEnd());
		double dx = pos_end[0] - pos_start[0];
		double dy = pos_end[1] - pos_start[1];
		for (int j = 1; j < this.npoints-1; j++) {
		    double xj = pos_start[0] + dx*Math.sin(t_[j]) - gamma*dy*Math.sin(2*t_[j]);
		    double yj = pos_start[1] + dy*Math.sin(t_[j]) + gamma*dx*Math.sin(2*t_[j]);
		    int[] pos_screen = DRAWKIT.getScreenCoordinates(xj, yj);
		    double dist = Math.max(Math.abs(x - pos_screen[0]), Math.abs(y - pos_screen[1]));
		    if (dist < dist_opt) {
			dist_opt = dist;
			vertex_opt = vertex;
		    } // end of if
		} // end of for j loop
	    } // end of vertex_iter
	} // end of node_iter
	
	if (dist_opt < this.dist_cutoff) {
	    return vertex_opt;
	} else {
	    return null;
	}
    } // end of getVertex
    
    
    public void setActionListenerGenerator(ActionGenerator generator_) {
	this.generator = generator_;
    } // end of setActionListenerGenerator
    
    
    
    /////////////////////////////////////////////////////////////////////////
    //
    //  PUBLIC VARIABLES
    //
    /////////////////////////////////////////////////////////////////////////
    public JPanel canvas;
    public JButton save_button;
    
} // end of GraphPlotterInteractive
