/*
 * Draws a directed graph on an OOGraphix canvas: each node becomes an unfilled circle and each
 * vertex a curved line sampled at npoints points, and all labels are added at the end.
 * setGraphDrawable must be called before drawGraph2D, which reads the graph, node positions and
 * per-vertex bend factors from that drawable. The curve shape comes from setT, and the interactive
 * subclass reuses setT for hit testing.
 */
package jkr.graphics.lib.graphplotter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph;
import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.LineType;
import jkr.graphics.lib.draw2d.OOGraphix;

public class GraphPlotter {

    

    // Protected Fields /////////////////////////////////////////////////////
    protected int npoints = 50; // Number of points in each curve
    /**
     * Drawing backend: every element is added here under a string id, and its panel is the
     * component callers put on screen.
     */
    protected MyDrawable2D DRAWKIT = new OOGraphix();
    /**
     * Source of the graph, node positions and bend factors; it is null until setGraphDrawable, so
     * drawGraph2D fails before that call.
     */
    protected IDirectedGraph2D GRAPH_DRAWABLE;
    
    protected IDirectedGraph graph;
    
    public JPanel getPanel() {
	return this.DRAWKIT.getPanel();
    }
    
    public void setCanvasSize(int width, int height) {
	this.DRAWKIT.setCanvasSize(width, height);
	// The preferred panel size adds a 70 by 50 pixel margin, so a 400x300 canvas gives a 470x350
	// panel.
	this.DRAWKIT.getPanel().setPreferredSize(new Dimension(width+70, height+50));
    }

    public void removeAll() {
	this.DRAWKIT.removeAll();
    }
    
    
    
    
    /////////////////////////////////////////////////////////////////////////
    //
    //  PUBLIC METHODS
    //
    /////////////////////////////////////////////////////////////////////////
    public void setGraphDrawable(IDirectedGraph2D graph_drawable) {
	this.GRAPH_DRAWABLE = graph_drawable;
    }
    
    /**
     * Adds one element per vertex and one per node, with ids counting up from "0" in visit order;
     * each node's outgoing arcs are added before its circle, and both axes are hidden afterwards.
     */
    public void drawGraph2D() {
	this.graph = GRAPH_DRAWABLE.getGraph();
	
	
	int n = graph.getNodes().size();
	int[] x = new int[n];
	int[] y = new int[n];
	String[] names = new String[n];
	Font[] fonts = new Font[n];
	LinkedList<String> labels = new LinkedList<String>();
	LinkedList<GraphCanvasPoint> xy_labels = new LinkedList<GraphCanvasPoint>();
	// One parameter array serves every arc, so all curves are sampled at the same t values.
	double[] t_ = this.setT();
	
	int i = 0;
	int gr_index = 0;
	for (Iterator<IDirectedGraph.INode> iter_n = graph.getNodes().iterator(); iter_n.hasNext();) {
	    IDirectedGraph.INode node = iter_n.next();
	    
	    // Node
	    int[] pos = GRAPH_DRAWABLE.getNodePosition(node);
	    x[i] = pos[0]; 
	    y[i] = pos[1];
	    names[i] = node.getLabel();
	    fonts[i] = this.font01;
	    
	    // Vertices
	    for (Iterator<IDirectedGraph.IVertex> iter_v = node.getVertices().iterator(); iter_v.hasNext();) {
		IDirectedGraph.IVertex vertex = iter_v.next();
		GraphCanvasPoint[] arc = new GraphCanvasPoint[this.npoints];
		
		// The endpoints are fixed at the two node positions; only the interior points use the
		// curve formula.
		arc[0] = new GraphCanvasPoint(x[i],y[i]);
		int[] vpos = GRAPH_DRAWABLE.getNodePosition(vertex.getNodeEnd());
		arc[this.npoints-1] = new GraphCanvasPoint(vpos[0], vpos[1]);
		
		double gamma = GRAPH_DRAWABLE.getGamma(vertex);
		    
		double dx = arc[this.npoints-1].x - arc[0].x;
		double dy = arc[this.npoints-1].y - arc[0].y;
		for (int j = 1; j < this.npoints-1; j++) {
		    arc[j] = new GraphCanvasPoint();
		    // The chord (dx,dy) is scaled by sin(t), and gamma times the perpendicular (-dy,dx) is
		    // added by sin(2t), which is zero at both ends and peaks at t=π/4. So gamma=0 gives a
		    // straight line, and gamma=0.25 bows the middle a quarter of the chord length to one
		    // side.
		    arc[j].x = arc[0].x + dx*Math.sin(t_[j]) - gamma*dy*Math.sin(2*t_[j]);
		    arc[j].y = arc[0].y + dy*Math.sin(t_[j]) + gamma*dx*Math.sin(2*t_[j]);
		} // end of for j loop

		labels.add(vertex.getLabel());
		// The label goes at index npoints/2; with 50 points that is t=25π/98, about 0.80 rad, near
		// the peak of the bend.
		xy_labels.add(new GraphCanvasPoint(arc[this.npoints/2].x, arc[this.npoints/2].y));
		// Only indices 1 through npoints-6 are drawn, so the start point and the last five points
		// are left out; 50 points give 44 drawn. npoints must be at least 6, or the slice length
		// goes negative.
		this.DRAWKIT.addLine(""+gr_index, LineType.LINE, this.subArray(arc, 1, this.npoints-5));
		MyDrawable2D.Line2D line = (MyDrawable2D.Line2D)this.DRAWKIT.getElement(""+gr_index);
		line.setPointSize(0);
		line.setColor(vertex.getColor());
		gr_index++;
	    } // end of vertices for iter
	    
	    
	    // Node
	    labels.add(names[i]);
	    // The node label sits at the node centre, after its vertex labels, so the label list and
	    // the position list always grow together.
	    xy_labels.add(new GraphCanvasPoint(x[i], y[i]));
	    GraphCanvasPoint[] gnode = new GraphCanvasPoint[1];
	    gnode[0] = new GraphCanvasPoint(x[i], y[i]);
	    // A node is a one-point CIRCLE element sized by node.getSize().
	    this.DRAWKIT.addLine(""+gr_index, LineType.CIRCLE, gnode);
	    MyDrawable2D.Line2D line = (MyDrawable2D.Line2D)this.DRAWKIT.getElement(""+gr_index);
	    line.setPointSize(node.getSize());
	    line.setColor(node.getColor());
	    line.setPointFilled(false);
	    gr_index++;
	    
	    i++;
	}
	
	// Hide axes
	MyDrawable2D.Axis2D xaxis = this.DRAWKIT.getAxis(AxisType.X);
	MyDrawable2D.Axis2D yaxis = this.DRAWKIT.getAxis(AxisType.Y);
	xaxis.setAxisVisible(false);
	yaxis.setAxisVisible(false);
	
	// Set labels
	this.setGraphLabels(labels, xy_labels);
	
    } // end of drawGraph2D method
    
    
    
    /**
     * Pairs labels with positions by order and stops at the shorter list; the arrays are sized by
     * the label list, so fewer positions would leave trailing null or 0 slots.
     */
    void setGraphLabels(LinkedList<String> vlabels, LinkedList<GraphCanvasPoint> xy_labels) {
	int n = vlabels.size();
	String[] labs = new String[n];
	double[] x = new double[n];
	double[] y = new double[n];
	Font[] fonts = new Font[n];
	
	Iterator<String> iter_l = vlabels.iterator();
	Iterator<GraphCanvasPoint> iter_xy = xy_labels.iterator();
	int i = 0;
	while (iter_l.hasNext() && iter_xy.hasNext()) {
	    labs[i] = iter_l.next();
	    GraphCanvasPoint p = iter_xy.next();
	    x[i] = p.x;
	    y[i] = p.y;
	    fonts[i] = this.font01;
	    i++;
	}
	this.DRAWKIT.addLabels(labs, x, y, fonts);
    }
    
    
    /**
     * Returns fresh copies of x[i] up to but not including x[j], so the result has j-i points and
     * the source is untouched; j<i throws NegativeArraySizeException.
     */
    GraphCanvasPoint[] subArray(GraphCanvasPoint[] x, int i, int j) {
	GraphCanvasPoint[] x_ = new GraphCanvasPoint[j-i];
	for (int k = i; k < j; k++) {
	    x_[k-i] = new GraphCanvasPoint();
	    x_[k-i].x = x[k].x;
	    x_[k-i].y = x[k].y;
	}
	return x_;
    }
    

    /**
     * Widens each int into a new double array of the same length.
     */
    double[] toDouble(int[] ix) {
	double[] dx = new double[ix.length];
	for (int i = 0; i < ix.length; i++) {
	    dx[i] = ix[i];
	}
	return dx;
    }
	
    
    // Set t varying between 0 and Pi/2
    public double[] setT() {
	// t[i] = π·i/(2(npoints-1)) gives t[0]=0 and t[npoints-1]=π/2; npoints of 1 divides 0.0 by 0
	// and yields NaN.
	double[] t = new double[this.npoints];
	for (int i = 0; i < this.npoints; i++ ) {
	    t[i] = Math.PI*i/(2*(this.npoints-1));
	}
	return t;
    }
    
    /**
     * The same font is used for every label.
     */
    Font font01 = new Font("Verdana", Font.PLAIN, 10);
    
    
    /*
     * Coordinate points for the Graph2D drawing
     */
    class GraphCanvasPoint extends Point2D {
      /**
       * These public fields back Point2D's abstract accessors, and the drawing code also reads and
       * writes them directly.
       */
      public double x;
      public double y;
      public GraphCanvasPoint() {}
      public GraphCanvasPoint(double x, double y) {
	this.x = x;
	this.y = y;
      }
      public GraphCanvasPoint(int x, int y) {
	this.x = x;
	this.y = y;
      }
      public void setLocation(int x, int y) {
	this.x = x;
	this.y = y;
      }
      public void setLocation(double x, double y) {
	this.x = x;
	this.y = y;
      }
      public double getX() {
	return this.x;
      }
      public double getY() {
	return this.y;
      }
    } // end of GraphCanvasPoint class
    
} // end of GraphPlotter
