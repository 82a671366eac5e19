/*
 * A Markov process that can also hand out an ITreeMarkov over the same state and value types.
 */
package dalnero.iLib.stats.markov.process;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public interface IProcessMarkovTree<X,N extends IStateMarkov<X>> extends IProcessMarkov<X,N> {

	//get Markov tree
	public ITreeMarkov<X, N> getTreeMarkov();
	
}
