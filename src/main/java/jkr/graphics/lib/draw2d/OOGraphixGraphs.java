/*
 * Implements MyDrawableGraphs2D by forwarding every call to a single GraphPlotterInteractive
 * created with the object. Graph data, drawing, panel access, sizing, clearing, mouse handling and
 * the action generator all act on that one plotter. As a result, the panel returned stays the same
 * across calls.
 */
package jkr.graphics.lib.draw2d;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.graphics.iLib.action.ActionGenerator;
import jkr.graphics.iLib.draw2d.MyDrawableGraphs2D;
import jkr.graphics.lib.graphplotter.GraphPlotterInteractive;

public class OOGraphixGraphs implements MyDrawableGraphs2D {

	int npoints = 50;
	/**
	 * Created once per instance; every interface method delegates to it.
	 */
	GraphPlotterInteractive DRAWKIT = new GraphPlotterInteractive();
	
	@Override
	public void setGraphDrawable(IDirectedGraph2D graph_drawable) {
		DRAWKIT.setGraphDrawable(graph_drawable);
	}

	@Override
	public void drawGraph2D() {
		DRAWKIT.drawGraph2D();
	}

	@Override
	public JPanel getPanel() {
		return DRAWKIT.getPanel();
	}	

	@Override
	public void setCanvasSize(int width, int height) {
		DRAWKIT.setCanvasSize(width, height);
	}

	@Override
	public void removeAll() {
		DRAWKIT.removeAll();
	}

	@Override
	public void addMouseListener() {
		DRAWKIT.addMouseListener();
	}

	@Override
	public void setActionListenerGenerator(ActionGenerator generator_) {
		DRAWKIT.setActionListenerGenerator(generator_);
	}


}
