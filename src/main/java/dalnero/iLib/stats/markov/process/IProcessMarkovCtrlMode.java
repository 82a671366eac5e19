/*
 * Adds integer-keyed action settings to a controlled Markov process: a boolean mode per key and a
 * map from actions to integers. Only the mapping can be read back.
 */
package dalnero.iLib.stats.markov.process;

import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

public interface IProcessMarkovCtrlMode<X,Y,N extends IStateMarkovCtrl<X, Y>> extends IProcessMarkovCtrl<X,Y,N> {

	//update mappings
	public void setActionStateModes(Map<Integer, Boolean> actionStateModes);
	public void setActionStateMapping(Map<Integer, Map<Y, Integer>> actionStateMapping);

	//retrieve mapping
	public Map<Integer, Map<Y, Integer>> getActionStateMapping();
	
}
