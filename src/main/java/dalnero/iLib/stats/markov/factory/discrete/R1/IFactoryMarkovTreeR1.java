/*
 * Specialises the discrete Markov tree factory to Double values, with a state type bound to
 * IStateMarkovR1. It adds two build overloads that return ITreeMarkovR1, and string constants for
 * the keys X-min, X-max, X-count and X-type along with two type names.
 */
package dalnero.iLib.stats.markov.factory.discrete.R1;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.discrete.IFactoryMarkovTree;
import dalnero.lib.stats.markov.exception.MarkovException;

public interface IFactoryMarkovTreeR1<N extends IStateMarkovR1> extends IFactoryMarkovTree<Double, N> {

	/**
	 * Key strings that callers and implementations must spell exactly as written.
	 */
	public static final String KEY_Xmin = "X-min";
	public static final String KEY_Xmax = "X-max";
	public static final String KEY_Xn = "X-count";
	public static final String KEY_Xtype = "X-type";
	
	/**
	 * Named type values, uniform and log-uniform, kept as constants so that no caller has to
	 * repeat the literal.
	 */
	public static final String TYPE_UNIFORM = "uniform";
	public static final String TYPE_LOG_UNIFORM = "log-uniform";
	
	
	/**
	 * Unlike the inherited overloads, initState is a Double and no value list is passed; the next
	 * overload adds an action count, indices, a mask and an untyped action argument.
	 */
	public abstract ITreeMarkovR1<N> buildMarkovTree(String id, int periods, Double initState, Object obj_arg, Object obj_transition,
			Map<String,Object> params) 
					throws MarkovException;
			
	public abstract ITreeMarkovR1<N> buildMarkovTree(String id, int periods, Double initState, Object obj_arg, int count_actions,List<Integer> index_actions, Map<Integer, Boolean> mask_actions, Object obj_action, Object obj_transition, Map<String,Object> params)			
			throws MarkovException;
	
}
