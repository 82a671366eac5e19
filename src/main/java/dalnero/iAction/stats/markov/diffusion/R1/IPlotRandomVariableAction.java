/*
 * Declares a Swing action listener given a diffusion state tree, a symbolic R1 function, a
 * distribution calculator, a 2D drawing target, a table container, a parameters item and an
 * application item.
 */
package dalnero.iAction.stats.markov.diffusion.R1;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution.ICalculatorDistributionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface IPlotRandomVariableAction extends ActionListener{

	/**
	 * Unlike the sample-path and covariance actions, this setter takes ITreeDiffusionCtrlR1
	 * without a type argument.
	 */
	public void setStateTree(ITreeDiffusionCtrlR1 stateTree);
	
	public void setSymbolicFunction(ISymbolicFunctionR1 symbolicFunction);
	
	public void setDistributionCalculator(ICalculatorDistributionR1 distribCalculator);
	
	public void setMyDrawable2D(MyDrawable2D myDrawable2D);

	public void setTableContainer(ITableContainer tableContainer);

	/**
	 * Named setParameterItem, singular, whereas the covariance action uses setParametersItem; both
	 * take IParametersItem.
	 */
	public void setParameterItem(IParametersItem parameterItem);

	public void setApplicationItem(IAbstractApplicationItem applicationItem);
	
}
