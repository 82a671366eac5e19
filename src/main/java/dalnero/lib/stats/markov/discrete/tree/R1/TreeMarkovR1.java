/*
 * Fixes the uncontrolled Markov tree's state type to Double and sends value-based node lookups,
 * with or without a level, to UtilsTreeDiscreteR1.
 */
package dalnero.lib.stats.markov.discrete.tree.R1;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.lib.math.calculus.set.utils.UtilsTreeDiscreteR1;
import dalnero.lib.stats.markov.discrete.tree.TreeMarkov;

@SuppressWarnings("unchecked")
public class TreeMarkovR1<N extends IStateMarkovR1>
extends TreeMarkov<Double, N> implements ITreeMarkovR1<N> {


	public TreeMarkovR1(N root) {
		super(root);
	}

	@Override
	public N getNode(Double x) {
		return UtilsTreeDiscreteR1.getNode(this, x);
	}

	@Override
	public N getNode(Double x, int level) {
		return UtilsTreeDiscreteR1.getNode(this, x, level);
	}

	@Override
	public List<N> getNodeRange(Double x, int level) {
		return UtilsTreeDiscreteR1.getNodeRange(this, x);
	}

	@Override
	public ITreeDiscreteX<Double, N> newSetInstance(N root) {
		// Unlike TreeMarkov.newSetInstance, this does not call copyTo; it returns a tree built
		// only from the given root.
		return new TreeMarkovR1<N>(root);
	}

}
