/*
 * Declares a Swing action listener set up with a diffusion state tree, a 2D drawing target, a
 * table container, a parameters item and an application item.
 */
package dalnero.iAction.stats.markov.diffusion.R1;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface IPlotSamplePathAction extends ActionListener{

	/**
	 * The type argument ties this tree to IStateDiffusionCtrlR1 states, the same as the covariance
	 * action's tree setter.
	 */
	public void setStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree);
	
	public void setMyDrawable2D(MyDrawable2D myDrawable2D);

	public void setTableContainer(ITableContainer tableContainer);

	public void setParameterItem(IParametersItem parameterItem);
	
	public void setApplicationItem(IAbstractApplicationItem applicationItem);
}
