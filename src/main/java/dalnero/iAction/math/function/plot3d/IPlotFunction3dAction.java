/*
 * Declares the base 3D plot action, an ActionListener that is given a code loader, a 3D canvas and
 * an application item. Unlike the 2D base, its application setter is named setApplicationItem
 * rather than setAbstractApplicationItem.
 */
package dalnero.iAction.math.function.plot3d;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;

/**
 * Interface for 3d plotting of a mapping
 * 
 *
 */
public interface IPlotFunction3dAction extends ActionListener{
	
	public void setLoadCodeAction(ILoadCodeAction loadFirstCode);
	
	public void setMyDrawable3D(MyDrawable3D myDrawable);
	
	public void setApplicationItem(IAbstractApplicationItem applicationitem);

	public MyDrawable3D getDrawingCanvas();
	
}
