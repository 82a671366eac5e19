/*
 * Adds controlled-process output to the one-dimensional output: transition distributions split by
 * action-state pair or by one action, a table form of the per-action value mapping, and a map from
 * Integer to node.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1.output;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;

public interface IOutputMarkovCtrlR1<Y,N extends IStateMarkovCtrlR1<Y>> 
	extends IOutputMarkovR1<N>{

	// =================================================================================
	// KEYS
	
	public static final String KEY_MODE_ACTION = "mode-action";
	
	public static final String KEY_STATE_ACTION = "state-action";

	public static final String KEY_ACTION_SWITCH_NODE = "action-switch-node";

	public static final String KEY_Q0 = "Q0";
	
	// =================================================================================
	// GETTERS
	public Map<IActionStateMarkovPair<Y,Double>, Map<N, Double>> getActionTransitionDistribution(int period);
	
	/**
	 * This overload takes one action and an int mode and returns, for each node, a map from node
	 * to Double.
	 */
	public Map<N, Map<N, Double>> getActionTransitionDistribution(int period, Y action, int mode);

	/**
	 * Flattens the nested per-action value mapping into rows of Numbers, with actionMap giving a
	 * Boolean per Integer key alongside it.
	 */
	public List<List<Number>> getMapCtrlAsArray(Map<Integer, Boolean> actionMap, 
			Map<Integer, Map<N, Map<IActionMarkov<Y>, Double>>> valueCtrlMapping);
	
	public Map<Integer, N> getActionSwitchPath();

}
