/*
 * Extends the controlled process with two mode tables: a per-integer mapping from action to
 * integer, and boolean flags keyed by integer. A new instance starts with key 0 flagged true.
 */
package dalnero.lib.stats.markov.process;

import java.util.LinkedHashMap;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.process.IProcessMarkovCtrlMode;

public abstract class ProcessMarkovCtrlMode<X, Y, N extends IStateMarkovCtrl<X, Y>>
		extends ProcessMarkovCtrl<X,Y,N>
		implements IProcessMarkovCtrlMode<X,Y,N> {

	/**
	 * Stays null until setActionStateMapping is called.
	 */
	protected Map<Integer, Map<Y, Integer>> actionStateMapping;
	/**
	 * Insertion-ordered, so iteration follows the order in which keys were put.
	 */
	protected Map<Integer, Boolean> actionStateModes
								= new LinkedHashMap<>();

	public ProcessMarkovCtrlMode() {
		// default action state
		this.actionStateModes.put(0, true);
	}
	
	@Override
	public void setActionStateMapping(
			Map<Integer, Map<Y, Integer>> actionStateMapping) {
		this.actionStateMapping = actionStateMapping;
	}

	@Override
	public void setActionStateModes(Map<Integer, Boolean> actionStateModes) {
		// Replaces the whole map, dropping the default entry for 0 added by the constructor.
		this.actionStateModes = actionStateModes;
	}

	@Override
	public Map<Integer, Map<Y, Integer>> getActionStateMapping() {
		return this.actionStateMapping;
	}

}
