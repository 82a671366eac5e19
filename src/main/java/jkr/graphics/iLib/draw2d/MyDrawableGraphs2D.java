/*
 * Defines a panel for drawing a directed 2D graph. The graph is supplied through setGraphDrawable
 * and rendered by drawGraph2D. An ActionGenerator supplies Swing actions, and addMouseListener
 * takes no argument.
 */
package jkr.graphics.iLib.draw2d;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.math.graph.IDirectedGraph2D;
import jkr.graphics.iLib.action.ActionGenerator;

public interface MyDrawableGraphs2D {
	public void drawGraph2D();
	
	public void setGraphDrawable(IDirectedGraph2D graph);
	
  public JPanel getPanel();
  
  public void setCanvasSize(int width, int height);
  
  public void removeAll();
  
  public void addMouseListener();

  public void setActionListenerGenerator(ActionGenerator actionListenerGenerator);
}
