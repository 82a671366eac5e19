package dalnero.iLib.stats.markov.discrete.state;

import java.util.Map;

/**
 * Transition matrix held as origin node to destination node to probability.
 */
public interface ITransitionProbability<X, N extends IStateMarkov<X>> {

	/**
	 * 
	 * sets the transition probabilities between nodes.
	 * 
	 * @param nodeTransitionProbs the transition probabilities between nodes
	 */
	public void setNodeProbabilities(Map<N, Map<N, Double>> nodeTransitionProbs);

	/**
	 * 
	 * returns the transition probabilities between nodes.
	 * 
	 * @return the transition probabilities between nodes
	 */
	public Map<N, Map<N, Double>> getNodeProbabilities();

	/**
	 * 
	 * returns the probabilities of a transition to any other node, given a
	 * single node.
	 * 
	 * @param origin the origin node
	 * 
	 * @return the probabilities of the origin node
	 */
	public Map<N, Double> getNodeProbabilities(N origin);
}
