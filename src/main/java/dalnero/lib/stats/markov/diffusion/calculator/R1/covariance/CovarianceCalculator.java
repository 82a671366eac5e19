/*
 * Abstract base for covariance calculators, holding the controlled diffusion state tree that
 * subclasses draw paths from.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1.covariance;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.covariance.ICovarianceCalculator;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionCtrlR1;

public abstract class CovarianceCalculator implements ICovarianceCalculator {

	// model parameters
	protected ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree;

	@Override
	public void setStateTree(ITreeDiffusionCtrlR1<IStateDiffusionCtrlR1> stateTree) {
		// Keeps the caller's tree reference itself, so later changes to that tree are seen by
		// calculations.
		this.stateTree = stateTree;
	}

}
