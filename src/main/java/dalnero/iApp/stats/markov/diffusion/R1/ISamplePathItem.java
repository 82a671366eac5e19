/*
 * Sample-path item contract for the R1 diffusion, wired through setters with a 2D drawable, a
 * table container and a sample-path plotting action.
 */
package dalnero.iApp.stats.markov.diffusion.R1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotSamplePathAction;

public interface ISamplePathItem extends IAbstractApplicationItem {

	// properties
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	void setTableContainer(ITableContainer tableContainer);
	void setPlotSamplePathAction(IPlotSamplePathAction plotSamplePathAction);
	
}
