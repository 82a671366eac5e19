/*
 * Looks up the stored actions of a controlled Markov tree that lie nearest to a probe ActionMarkov
 * built from value y and index a, and returns either the bracketing pair or the single closer
 * action.
 */
package dalnero.lib.stats.markov.utils.discrete.tree;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.data.CollectionUtils;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.lib.stats.markov.discrete.state.ActionMarkov;

public class UtilsMarkovTreeCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>> {

	public static <X, Y, N extends IStateMarkovCtrl<X, Y>> List<IActionMarkov<Y>> getActionRange(
			ITreeMarkovCtrl<X, Y, N> tree, Y y, int a) {

		// As in the node version, two actions are always returned, and the one found is repeated
		// when the search gives a single index.
		List<IActionMarkov<Y>> rng = new ArrayList<IActionMarkov<Y>>();

		List<IActionMarkov<Y>> actions = tree.getActions();
		IActionMarkov<Y> action = new ActionMarkov<Y>(y, a);

		List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(
				(Comparable) action, (List) actions);

		IActionMarkov<Y> ya = actions.get(indices.get(0));
		rng.add(ya);
		if (indices.size() == 1) {
			rng.add(ya);
		} else {
			IActionMarkov<Y> yb = actions.get(indices.get(1));
			rng.add(yb);
		}

		return rng;
	}

	@SuppressWarnings("unchecked")
	public static <X, Y, N extends IStateMarkovCtrl<X, Y>> IActionMarkov<Y> getAction(
			ITreeMarkovCtrl<X, Y, N> tree, Y y, int a) {

		List<IActionMarkov<Y>> rng = getActionRange(tree, y, a);
		if (y instanceof Number) {
			IActionMarkov<Y> ya = rng.get(0);
			IActionMarkov<Y> yb = rng.get(1);

			Double va = ((Number) ya.getStateAction()).doubleValue();
			Double vb = ((Number) yb.getStateAction()).doubleValue();

			Double v = ((Number) y).doubleValue();

			// w is y's fraction of the way from ya to yb: va=0, vb=10, y=4 gives w=0.4 and picks
			// ya, while y=6 gives 0.6 and picks yb.
			double w = (v - va) / (vb - va);

			return (w <= 0.5) ? ya : yb;

		} else {
			return rng.get(0);
		}

	}

}
