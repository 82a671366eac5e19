/*
 * Covers controlled one-dimensional trees whose action type is also Double: one method computes
 * transition probabilities over a whole tree, and the other lists a given node's children with
 * positive probability.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1.distribution;

import java.util.List;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public interface ITransitionPdfCalculator
	<S extends IStateMarkovCtrlR1<Double>> {
	
	public void calcTransitionProbabilities(
			ITreeMarkovCtrlR1<Double, S> tree);

	public List<S> getPositiveProbabilityChildren(ITreeMarkovCtrlR1<Double, S> tree,
			S node, int nodeIndex);

}
