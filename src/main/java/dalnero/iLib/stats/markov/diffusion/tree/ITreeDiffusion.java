/*
 * A Markov tree whose node type N is restricted to diffusion states over X.
 */
package dalnero.iLib.stats.markov.diffusion.tree;

import dalnero.iLib.stats.markov.diffusion.state.IStateDiffusion;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public interface ITreeDiffusion<X, N extends IStateDiffusion<X>> extends ITreeMarkov<X,N> {

}
