/*
 * Contract for a Markov process over states N, indexed by time t. It maps a state distribution
 * forward one step, steps a value function back using a discount rate and a reward, and draws n
 * random lists of states from a distribution.
 */
package dalnero.iLib.stats.markov.process;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;

public interface IProcessMarkov<X,N extends IStateMarkov<X>> {

	//get nextStates
	public IFunctionX<N, Double> getNextDistribution(int t, IFunctionX<N, Double> prevDistribution);

	//get value function
	public IFunctionX<N, Double> getPrevValueFunction(int t, IFunctionX<N, Double> nextValue, double discountRate, IFunctionX<N, Double> reward);

	//get random sample from distribution
	public List<List<N>> getRandomSample(int n, IFunctionX<N, Double> distribution);

	
}
