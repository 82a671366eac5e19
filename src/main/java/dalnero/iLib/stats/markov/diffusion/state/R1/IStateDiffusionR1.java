/*
 * Fixes the diffusion state to Double values and joins it with the R1 Markov state.
 */
package dalnero.iLib.stats.markov.diffusion.state.R1;

import dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;

public interface IStateDiffusionR1 
	extends IStateDiffusion<Double>, IStateMarkovR1{

}
