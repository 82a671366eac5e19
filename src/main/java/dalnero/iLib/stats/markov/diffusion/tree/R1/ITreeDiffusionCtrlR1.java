/*
 * Joins the one-dimensional diffusion tree with the controlled Markov tree, with Double as the
 * state value type.
 */
package dalnero.iLib.stats.markov.diffusion.tree.R1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public interface ITreeDiffusionCtrlR1<N extends IStateDiffusionCtrlR1> 
	extends ITreeDiffusionR1<N>, ITreeMarkovCtrlR1<Double,N>{	
	
}
