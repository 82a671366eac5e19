package dalnero.iLib.stats.markov.discrete.calculator.transform;

import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;

/**
 * Shifts the states of a real-valued tree and searches for the shift that makes a tree function
 * reach a target.
 */
public interface ITransformTreeState<N extends IStateMarkovR1> {

	/**
	 * 
	 * shifts all states in the tree.
	 * 
	 * @param tree  the tree with states
	 * @param shift the shift value
	 */
	public void transformStates(ITreeMarkovR1<N> tree, Double shift,
			Double adjustment);

	/**
	 * 
	 * calculates the shift initial state value that allows the tree to have a
	 * specified function value.
	 * 
	 * @param tree      the tree with states
	 * @param function  the function to find the shift
	 * @param target    the target function value
	 * @return the shift value
	 */
	public Double calcShift(ITreeMarkovR1<N> tree,
			IFunctionX<ITreeMarkovR1<N>, Double> function,
			Double adjustment, Double lowerBound, Double upperBound, Double target, int numberIter);

}
