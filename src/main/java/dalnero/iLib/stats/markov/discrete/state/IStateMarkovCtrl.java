package dalnero.iLib.stats.markov.discrete.state;

import java.util.Map;
import java.util.Set;

/**
 * Markov state whose transitions depend on the chosen action: each action has its own child
 * distribution.
 */
public interface IStateMarkovCtrl<X, Y>
		extends IStateMarkov<X> {

	/**
	 * 
	 * sets the child probabilities by specified actions and states.
	 * 
	 * @param transProbabilities the action-child probabilities
	 */
	public <N extends IStateMarkovCtrl<X, Y>> void setActionChildProbabilities(
			Map<IActionMarkov<Y>, Map<N, Double>> transProbabilities);

	/**
	 * 
	 * sets an action for this node.
	 * 
	 * @param action the action
	 */
	public void setAction(IActionMarkov<Y> action);

	/**
	 * 
	 * stores the mode of the state.
	 * 
	 * @param mode
	 *            the mode
	 */
	public void setMode(int mode);

	/**
	 * 
	 * returns the action of this node.
	 * 
	 * @return the action
	 */
	public IActionMarkov<Y> getAction();

	/**
	 * 
	 * returns the set of children given particular action.
	 * 
	 * @param action
	 *            the action
	 * @return the set of children
	 */
	public <N extends IStateMarkovCtrl<X, Y>> Set<N> getChildren(
			IActionMarkov<Y> action);

	/**
	 * 
	 * returns the action-child probabilities of this node. The inner map can
	 * also include nodes that are not children (given specific action).
	 * 
	 * @return the action-child probabilities
	 */
	public <N extends IStateMarkovCtrl<X, Y>> Map<IActionMarkov<Y>, Map<N, Double>> getActionChildProbabilities();

	/**
	 * 
	 * returns the probabilities to the children given a specific action of this
	 * node.
	 * 
	 * @param action
	 *            the action to the child
	 * @return the map of probabilities to the children
	 */
	public <N extends IStateMarkovCtrl<X, Y>> Map<N, Double> getChildProbabilities(
			IActionMarkov<Y> action);

	/**
	 * 
	 * returns the probability to the child given a specific action of this
	 * node.
	 * 
	 * @param action
	 *            the action to the child
	 * @param child
	 *            the child node
	 * @return the probability to the child
	 */
	public <N extends IStateMarkovCtrl<X, Y>> Double getChildProbability(
			IActionMarkov<Y> action, N child);

}
