package dalnero.lib.stats.markov.utils.discrete.tree;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;

/**
 * Estimates a probability density at a real-valued node by spreading its probability over the gap
 * to its neighbours.
 */
public class UtilsMarkovTreeR1<N extends IStateMarkovR1> extends UtilsMarkovTree<Double, N> {

	public double getStateDensity(N node) {
		double p = node.getStateProbability();
		IStateMarkovR1 next = (IStateMarkovR1) node.getNext();
		IStateMarkovR1 prev = (IStateMarkovR1) node.getPrev();
		double x = node.getState();
		if (next != null && prev != null) {
			// For example, prev 1, next 3 and p=0.4 give 2*0.4/2=0.4; an end node uses the
			// one-sided gap instead.
			return 2 * p / (next.getState() - prev.getState());
		} else if (next != null && prev == null) {
			return 2 * p / (next.getState() - x);
		} else if (next == null && prev != null) {
			return 2 * p / (x - prev.getState());
		} else {
			return 100;
		}
	}

}
