package dalnero.iLib.stats.markov.discrete.tree;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

/**
 * Markov tree with actions; the action states have type Y, which may differ from the node states
 * X.
 */
public interface ITreeMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends ITreeMarkov<X, N> {

	/**
	 * 
	 * sets the actions of the tree.
	 * 
	 * @param actions
	 *            the actions
	 */
	public void setActions(List<IActionMarkov<Y>> actions);

	/**
	 * 
	 * sets default actions for all nodes in this tree.
	 * 
	 */
	public void setActionsDefault();

	/**
	 * 
	 * sets the default action for all modes in this tree.
	 * 
	 * @param actionDefault
	 *            the default action
	 */
	public void setActionDefault(IActionMarkov<Y> actionDefault);

	/**
	 * 
	 * returns the action of the tree given a state.
	 * 
	 * @param state
	 *            the state
	 * @param mode
	 *            the mode
	 * @return the action of the tree
	 */
	public IActionMarkov<Y> getAction(Y state, int mode);

	/**
	 * 
	 * returns the actions in the tree that are within the range of the state.
	 * 
	 * @param state
	 *            the state range
	 * @param mode
	 *            the mode
	 * @return the actions
	 */
	public List<IActionMarkov<Y>> getActionRange(Y state, int mode);

	/**
	 * 
	 * returns the actions of the tree.
	 * 
	 * @return the actions
	 */
	public List<IActionMarkov<Y>> getActions();

	/**
	 * 
	 * returns the default action of the tree.
	 * 
	 * @return the default tree action
	 */
	public IActionMarkov<Y> getActionDefault();

	/**
	 * 
	 * returns the states related to the actions in the tree.
	 * 
	 * @return the states related to the actions
	 */
	public List<Y> getStateActions();

	/**
	 * 
	 * returns the modes related to the actions in the tree.
	 * 
	 * @return the modes related to the actions
	 */
	public List<Integer> getModeActions();

	/**
	 * 
	 * returns <code>true</code>, if the mode range of states are numeric,
	 * otherwise <code>false</code>.
	 * 
	 * @return <code>true</code>, if the mode range of states are numeric,
	 *         otherwise <code>false</code>
	 */
	public boolean isNumericStateAction();

	/**
	 * 
	 * returns the action-node transition probabilities to nodes in the tree.
	 * 
	 * @return the action-node transition probabilities
	 */
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Map<N, Double>>>> getActionTransitionProbabilities();

}
