/*
 * Extends the discrete Markov tree factory to controlled trees whose states carry actions of type
 * Y. It adds a build overload that returns ITreeMarkovCtrl, and a method that attaches a control
 * function, from List<Object> to IActionMarkov<Y>, to an existing tree.
 */
package dalnero.iLib.stats.markov.factory.discrete;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.lib.stats.markov.exception.MarkovException;

public interface IFactoryMarkovTreeCtrl<X, Y, N extends IStateMarkovCtrl<X,Y>> extends IFactoryMarkovTree<X,N>{

	
	/**
	 * Keeps the first action, action_first, apart from the remaining actions, which have their own
	 * count and index list; count_actions is a boxed Integer here, so it can be null.
	 */
	public abstract ITreeMarkovCtrl<X,Y,N> buildMarkovTree(String id, int periods, X initState,
												List<X> values_states, Integer count_actions,
												List<Integer> index_actions, Map<Integer, Boolean> mask_actions, 
												Y action_first, List<Y> actions, int count_actions_after_first,
												List<Integer> indices_actions_after_first, 
												Object obj_arg, Object obj_transition, Map<String,Object> params)
			throws MarkovException;
	
	
	/**
	 * The function type matches that of IFactoryFunctionCtrl.getFunctionControlConstant, so a
	 * constant control from that factory can be passed here.
	 */
	public abstract void setControlFunction(ITreeMarkovCtrl<X,Y,N> markovTree, 
											IFunctionX<List<Object>,IActionMarkov<Y>> functionControl);
	
	
	
}
