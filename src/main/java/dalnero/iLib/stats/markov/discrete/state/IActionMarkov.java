package dalnero.iLib.stats.markov.discrete.state;

import jkr.datalink.iLib.data.math.sets.node.IActionNode;

/**
 * Action taken at a node, with an integer mode such as exercise versus continue.
 */
public interface IActionMarkov<Y>extends IActionNode<Y> {

	/**
	 * 
	 * sets the mode of the action (e.g. exercise/continue).
	 * @param mode the mode of the action
	 */
	public void setModeAction(int mode);
	
	/**
	 * 
	 * returns the mode of the action (e.g. exercise/continue).
	 * @return the mode of the action
	 */
	public int getModeAction();
	
}
