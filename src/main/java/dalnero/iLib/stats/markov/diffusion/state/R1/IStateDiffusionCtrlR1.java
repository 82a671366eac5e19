/*
 * Combines the controlled Double Markov state with the R1 diffusion state.
 */
package dalnero.iLib.stats.markov.diffusion.state.R1;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;

public interface IStateDiffusionCtrlR1 
	extends IStateMarkovCtrlR1<Double>, IStateDiffusionR1{

}
