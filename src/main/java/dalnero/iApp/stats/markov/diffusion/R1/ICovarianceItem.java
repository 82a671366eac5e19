/*
 * Covariance application item contract that is given a 3D drawable and a covariance plotting
 * action through setters.
 */
package dalnero.iApp.stats.markov.diffusion.R1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw3d.MyDrawable3D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotCovarianceAction;

public interface ICovarianceItem extends IAbstractApplicationItem {

	// properties
	
	void setMyDrawable3D(MyDrawable3D myDrawable3D);
	void setPlotCovarianceAction(IPlotCovarianceAction plotCovarianceAction);
	
}
