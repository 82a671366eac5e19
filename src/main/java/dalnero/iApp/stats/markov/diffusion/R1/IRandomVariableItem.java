/*
 * Random-variable item contract for the R1 diffusion, given a Monte Carlo simulation, a 2D
 * drawable, a table container and a plotting action through setters.
 */
package dalnero.iApp.stats.markov.diffusion.R1;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.stats.markov.diffusion.R1.IPlotRandomVariableAction;
import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.IMonteCarlo;

public interface IRandomVariableItem extends IAbstractApplicationItem{

	// properties
	
	void setMonteCarloSimulation(IMonteCarlo monteCarlo);
	void setMyDrawable2D(MyDrawable2D myDrawable2D);
	void setTableContainer(ITableContainer tableContainer);
	void setPlotRandomVariableAction(IPlotRandomVariableAction plotRandomVariableAction);
	
}
