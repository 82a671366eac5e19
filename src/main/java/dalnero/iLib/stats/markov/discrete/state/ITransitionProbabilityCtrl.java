package dalnero.iLib.stats.markov.discrete.state;

import java.util.Map;

/**
 * Controlled transition matrix, indexed both as action to node and as node to action.
 */
public interface ITransitionProbabilityCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends ITransitionProbability<X, N> {

	/**
	 * 
	 * sets the action-node transition probabilities between nodes.
	 * 
	 * @param actionNodeTransitionProbs
	 *            the action-node transition probabilities between nodes
	 */
	public void setActionNodeProbabilities(
			Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> actionNodeTransitionProbs,
			IActionMarkov<Y> defaultAction);

	/**
	 * 
	 * returns the action-node to node transition probabilities.
	 * 
	 * @return the action-node to node transition probabilities
	 */
	public Map<IActionMarkov<Y>, Map<N, Map<N, Double>>> getActionNodeProbabilities();

	/**
	 * 
	 * returns the node-action to node transition probabilities.
	 * 
	 * @return the node-action to node transition probabilities
	 */
	public Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> getNodeActionProbabilities();

}
