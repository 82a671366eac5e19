package dalnero.iApp.stats.regression.linear;

import javax.swing.Action;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.event.IStatsDataEventListener;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

/**
 * Sets up and configures the graph of a linear regression output, listening
 * to changes of the statistical data.
 *
 */
public interface IOLSGraphItem extends IAbstractApplicationItem,
		IStatsDataEventListener {

	/** Setter method of the drawn 2-dimensional function. */
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	
	/**
	 * Setter method of the {@link Action} reference for drawing
	 * the output of the linear regression.
	 */
	void setDrawOutputAction(Action drawOutputAction);
	
	/** Setter method for the statistical data container. */
	void setStatsDataContainer(IStatsDataContainer iContainer);
	
}
