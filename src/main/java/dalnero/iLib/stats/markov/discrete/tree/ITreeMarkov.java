package dalnero.iLib.stats.markov.discrete.tree;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

/**
 * Markov tree of states N, indexed by period, mode and state value.
 */
public interface ITreeMarkov<X, N extends IStateMarkov<X>>
		extends ITreeDiscreteX<X, N> {

	/**
	 * 
	 * sets the modes of the Markov states.
	 * 
	 * @param modes
	 *            the mode
	 */
	public void setModes(List<Integer> modes);

	/**
	 * 
	 * sets the absorbing modes of the tree.
	 * 
	 * @param absorbingModes
	 *            the absorbing modes
	 */
	public void setAbsorbingModes(Map<Integer, Boolean> absorbingModes);

	/**
	 * 
	 * returns the absorbing modes of the tree.
	 * 
	 * @return the absorbing modes
	 */
	public Map<Integer, Boolean> isAbsorbingMode();

	/**
	 * 
	 * returns the modes of tree.
	 * 
	 * @return the modes
	 */
	public List<Integer> getModes();

	/**
	 * 
	 * returns the nodes at the specified period and mode.
	 * 
	 * @param period
	 *            the period
	 * @param mode
	 *            the mode
	 * @return the nodes
	 */
	public List<N> getNodes(int period, int mode);

	/**
	 * 
	 * returns the nodes at the specified period and state.
	 * 
	 * @param period
	 *            the period
	 * @param state
	 *            the state
	 * @return the nodes
	 */
	public List<N> getNodes(int period, X state);

	/**
	 * 
	 * returns the node at the specified period and state, if it exists,
	 * otherwise <code>null</code>.
	 * 
	 * @param state
	 *            the state
	 * @param period
	 *            the period
	 * @param mode
	 *            the mode
	 * @return the node at the specified period and state
	 */
	public N getNode(X state, int period, int mode);

	/**
	 * 
	 * returns the nodes that are within the range of the state.
	 * 
	 * @param state
	 *            the state range
	 * @param period
	 *            the period
	 * @param mode
	 *            the mode
	 * @return the nodes
	 */
	public List<N> getNodeRange(X state, int period, int mode);

	/**
	 * 
	 * returns the initial distribution of the tree, where each initial state is
	 * assigned a probability.
	 * 
	 * @return the initial distribution
	 */
	public Map<N, Double> getInitialDistribution();

	/**
	 * 
	 * returns the transition probabilities from state to state.
	 * 
	 * @return the transition probabilities
	 */
	public Map<Integer, Map<N, Map<N, Double>>> getTransitionProbabilities();

	/**
	 * 
	 * creates a new node for this tree with the given state, period and mode.
	 * 
	 * @return the new node
	 */
	public N newNodeInstance(X state, int period, int modeNew);

	/**
	 * 
	 * returns the model params for output purposes.
	 * 
	 * @return model parameters
	 */
	public Map<String, Object> getModelParams();
}
