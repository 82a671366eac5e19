/*
 * Declares a Swing action listener over a diffusion state tree whose states are
 * IStateDiffusionCtrlR1, paired with a covariance calculator, a parameters item and an application
 * item. Besides actionPerformed it has two no-argument display methods, one for covariance
 * surfaces and one for a covariance difference.
 */
package dalnero.iAction.stats.markov.diffusion.R1;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.input.IParametersItem;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance.ICovarianceCalculator;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public interface IPlotCovarianceAction extends ActionListener {

	public void setStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree);

	public void setCovarianceCalculator(ICovarianceCalculator covCalc);

	public void setParametersItem(IParametersItem parametersItem);

	public void setApplicationItem(IAbstractApplicationItem applicationItem);

	public void displayCovSurfaces();

	public void displayCovDifference();
}
