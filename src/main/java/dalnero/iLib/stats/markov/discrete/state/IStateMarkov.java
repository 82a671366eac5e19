package dalnero.iLib.stats.markov.discrete.state;

import java.util.Map;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * Tree node of a Markov process: holds the child transition probabilities, the mode, the value,
 * the period, and the probabilities found by forward recursion.
 */
public interface IStateMarkov<X> extends ITreeNode<X> {

	/**
	 * 
	 * sets the child probabilities with specified states.
	 * 
	 * @param childProbabilities
	 *            the child probabilities
	 */
	public <N extends IStateMarkov<X>> void setChildProbabilities(
			Map<N, Double> childProbabilities);

	/**
	 * 
	 * stores the mode of the state.
	 * 
	 * @param mode
	 *            the mode
	 */
	public void setMode(Integer mode);

	/**
	 * 
	 * stores the expected value of the state.
	 * 
	 * @param value
	 *            the expected value
	 */
	public void setValue(double value);

	/**
	 * 
	 * stores the period of the state.
	 * 
	 * @param period
	 *            the period index
	 */
	@Override
	public void setPeriod(int period);

	/**
	 * 
	 * stores the state probability calculated by recursion.
	 * 
	 * @param stateProbability
	 *            the state probability
	 */
	public void setStateProbability(double stateProbability);



	/**
	 * 
	 * stores the state cumulative probability calculated by recursion.
	 * 
	 * @param stateCumulativeProbability
	 *            the state cumulative probability
	 */
	public void setStateCumulativeProbability(double stateCumulativeProbability);

	/**
	 * 
	 * returns the next state.
	 * 
	 * @return the next state
	 */
	public <N extends IStateMarkov<X>> N next();

	/**
	 * 
	 * returns the mode of the state.
	 * 
	 * @return the mode
	 */
	public Integer getMode();

	/**
	 * 
	 * returns the expected value of the state.
	 * 
	 * @return the expected value
	 */
	public double getValue();

	/**
	 * 
	 * returns the period of the state.
	 * 
	 * @return the period
	 */
	@Override
	public int getPeriod();

	/**
	 * 
	 * returns the state probability.
	 * 
	 * @return the state probability
	 */
	public Double getStateProbability();

	/**
	 * 
	 * returns the state cumulative probability.
	 * 
	 * @return the state cumulative probability
	 */
	public Double getStateCumulativeProbability();

	/**
	 * 
	 * returns the mapping from child state to it probability.
	 * 
	 * @return the mapping from child state to it probability
	 */
	public <N extends IStateMarkov<X>> Map<N, Double> getChildProbabilities();

	/**
	 * 
	 * returns the probability to the child state.
	 * 
	 * @param child
	 *            the child state
	 * @return the probability to the child
	 */
	public <N extends IStateMarkov<X>> Double getChildProbability(N child);

}
