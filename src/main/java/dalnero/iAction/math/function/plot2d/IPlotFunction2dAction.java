/*
 * Declares the base 2D plot action: an ActionListener that is given a code-loading action, a 2D
 * drawing canvas and an application item, and that returns its canvas through getDrawingCanvas.
 */
package dalnero.iAction.math.function.plot2d;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;

public interface IPlotFunction2dAction extends ActionListener {

	
	public void setLoadCodeAction(ILoadCodeAction iLoadFirstCode);

	
	public void setMyDrawable2D(MyDrawable2D myDrawable);
	
	public void setAbstractApplicationItem(IAbstractApplicationItem applicationitem);

	public MyDrawable2D getDrawingCanvas();
}
