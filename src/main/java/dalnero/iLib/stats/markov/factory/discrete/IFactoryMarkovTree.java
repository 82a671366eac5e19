/*
 * Declares the generic factory contract for discrete Markov trees over value type X and state type
 * N. Callers set parameters on a tree, build one with either buildMarkovTree overload (each may
 * throw MarkovException), and get a ConverterMarkov typed to the same X and N.
 */
package dalnero.iLib.stats.markov.factory.discrete;

import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.utils.converter.ConverterMarkov;

public interface IFactoryMarkovTree<X, N extends IStateMarkov<X>> {
	
	
	/**
	 * Keys for the params map; the code that writes the map and the code that reads it must use
	 * these exact strings.
	 */
	public static final String KEY_IS_STATIC = "IS_STATIC";
	public static final String KEY_PROBABILITY_MIN = "PROBABILITY_MIN";
	
	public abstract void setParameters(ITreeMarkov<X,N> tree, Map<String,Object> parameters) ;
	
	public abstract ITreeMarkov<X,N> buildMarkovTree(String id, int periods, X initState, List<X> arr_values, Object obj_arg, Map<String,Object> params) 
			throws MarkovException;
			
	/**
	 * Adds an action list with a count, an index list and a per-index mask, plus an untyped
	 * transition argument.
	 */
	public abstract ITreeMarkov<X,N> buildMarkovTree(String id, int periods, X initState, List<X> actions, int count_actions,List<Integer> index_actions, Map<Integer, Boolean> mask_actions, Object obj_arg, Object obj_transition, Map<String,Object> params)			
			throws MarkovException;
	
	public abstract ConverterMarkov<X,N> getConverter();
	
}
