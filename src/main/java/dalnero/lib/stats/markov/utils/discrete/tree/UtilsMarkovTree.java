/*
 * Finds the neighbours of a probe node in a list of Markov nodes and picks one of them. The tree
 * overloads build the probe with newNodeInstance(x, m, t), take the node list stored under key t
 * in getNodes(), then pass both to the list overloads.
 */
package dalnero.lib.stats.markov.utils.discrete.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

public class UtilsMarkovTree<X, N extends IStateMarkov<X>> {

	/**
	 * The result always has two entries: the neighbour search gives one index or two, and a single
	 * index is reused as both ends.
	 */
	public static <X, N extends IStateMarkov<X>> List<N> getNodeRange(
			List<N> nodes, N node) {
		List<N> rng = new ArrayList<N>();
		List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(
				(Comparable) node, (List) nodes);
		N na = nodes.get(indices.get(0));
		rng.add(na);
		if (indices.size() == 1) {
			rng.add(na);
		} else {
			N nb = nodes.get(indices.get(1));
			rng.add(nb);
		}
		return rng;
	}

	@SuppressWarnings("unchecked")
	public static <X, N extends IStateMarkov<X>> N getNode(List<N> nodes, N node) {
		List<N> rng = getNodeRange(nodes, node);
		X x = node.getState();
		if (x instanceof Number) {
			N na = rng.get(0);
			N nb = rng.get(1);
			Double va = ((Number) na.getState()).doubleValue();
			Double vb = ((Number) nb.getState()).doubleValue();
			Double v = ((Number) x).doubleValue();
			// relative position of x between the two neighbours; pick the closer one
			double w = (vb.equals(va)) ? 0 : (v - va) / (vb - va);
			// Ties go to the lower neighbour: va=1, vb=3, v=2 gives w=0.5 and returns na, while
			// v=2.5 gives w=0.75 and returns nb; equal ends give w=0.
			return (w <= 0.5) ? na : nb;
		} else {
			// Non-numeric states cannot be placed between the two ends, so the lower neighbour is
			// returned.
			return rng.get(0);
		}
	}

	public static <X, N extends IStateMarkov<X>> List<N> getNodeRange(
			ITreeMarkov<X, N> tree, X x, int m, int t) {
		Map<Integer, List<N>> nodes = tree.getNodes();
		List<N> childs = nodes.get(t);
		N node = tree.newNodeInstance(x, m, t);
		List<N> rng = getNodeRange(childs, node);
		return rng;
	}

	public static <X, N extends IStateMarkov<X>> N getNode(
			ITreeMarkov<X, N> tree, X x, int m, int t) {
		Map<Integer, List<N>> nodes = tree.getNodes();
		List<N> childs = nodes.get(t);
		N node = tree.newNodeInstance(x, m, t);
		N _node = getNode(childs, node);
		return _node;
	}

}
