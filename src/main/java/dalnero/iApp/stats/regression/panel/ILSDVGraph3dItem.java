package dalnero.iApp.stats.regression.panel;

import javax.swing.Action;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;

/**
 * Sets up and configures the 3-dimensional graph of a panel regression
 * (least squares dummy variable) output.
 *
 */
public interface ILSDVGraph3dItem extends IAbstractApplicationItem {
	
	
	/** Setter method of the drawn 3-dimensional function. */
	void setMyDrawable3D(MyDrawable3D entity);
	
	/**
	 * Setter method of the {@link Action} reference for drawing
	 * the output of the regression.
	 */
	void setDrawOutputAction(Action drawOutputAction);
	
}
