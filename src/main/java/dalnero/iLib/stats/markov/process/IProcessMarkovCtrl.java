package dalnero.iLib.stats.markov.process;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

/**
 * Controlled variant of the Markov process: states also carry actions of type Y, and value
 * iteration can maximise over the action list.
 */
public interface IProcessMarkovCtrl<X,Y,N extends IStateMarkovCtrl<X, Y>> extends IProcessMarkov<X,N> {

	//set possible actions
	public void setActions(List<Y> actions);

	//get value function: max over actions
	public IFunctionX<N, Double> getPrevMaxValueFunction(int t, IFunctionX<N, Double> nextValue, double discountRate, IFunctionX<N, Double> reward);

	//get possible actions
	public List<Y> getActions();

}
