/*
 * Extends the discrete transition-density calculator to controlled diffusion states, and adds a
 * setter for a normal R1 distribution.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1.distribution;

import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;

public interface ITransitionPdfCalculator<S extends IStateDiffusionCtrlR1>
	extends dalnero.iLib.stats.markov.discrete.calculator.R1.distribution.ITransitionPdfCalculator<S>{

	void setDistributionNormal(IDistributionNormalR1 distribution);
}
