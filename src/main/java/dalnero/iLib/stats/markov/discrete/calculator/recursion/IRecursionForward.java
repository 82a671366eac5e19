package dalnero.iLib.stats.markov.discrete.calculator.recursion;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

/**
 * Forward pass from the initial distribution that fills each node's state probabilities period by
 * period.
 */
public interface IRecursionForward<X, N extends IStateMarkov<X>> {

	/**
	 * 
	 * runs the recursion forward through the tree.
	 * 
	 * @param tree the tree with values in each node
	 */
	public void runStateDistribution(ITreeMarkov<X, N> tree);

	/**
	 * 
	 * computes with recursive smoothing state values.
	 * 
	 * @param tree   the tree with discrete states
	 * @param method the name of the state function
	 */
	public void smoothStateFunction(ITreeMarkov<X, N> tree, String method);

}
