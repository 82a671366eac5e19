/*
 * Snaps a real value onto a discrete tree, either to the nearest stored state or to the nearest
 * node at a period, which defaults to the last period. Each lookup asks CollectionUtils for the
 * neighbour indices of the value and then picks between at most two candidates, so the state and
 * node lists must be ordered the way that search expects.
 */
package dalnero.lib.math.calculus.set.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.CollectionUtils;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

public class UtilsTreeDiscreteR1 {
	
	public static <N extends ITreeNode<Double>> Double getState(ITreeDiscreteX<Double,N> tree, Double x) {
		List<Double> states = tree.getStates();
		List<Integer> indices = CollectionUtils.searchComparableNeighborIndex(x, states);
		Double xa = states.get(indices.get(0));
		if (indices.size() == 1) {
			return xa;
		} 
		Double xb = states.get(indices.get(1));
		// Ties go to the upper neighbour: with states 1.0 and 2.0 and x = 1.5, both distances are
		// 0.5, so 2.0 is returned.
		return (Math.abs(x-xa) < Math.abs(xb-x)) ? xa : xb;
	}
	
	public static <N extends ITreeNode<Double>> N getNode(ITreeDiscreteX<Double,N> tree, Double x) {
		int t = tree.getLastPeriod();
		return getNode(tree, x, t);
	}

	@SuppressWarnings("unchecked")
	public static <N extends ITreeNode<Double>> N getNode(ITreeDiscreteX<Double,N> tree, Double x, int t) {
		Map<Integer,List<N>> nodes = tree.getNodes();
		List<N> childs = nodes.get(t);
		// A probe node built from x is what gets compared against the nodes at period t, so the
		// search relies on the nodes' own ordering.
		N node = tree.newNodeInstance(x);
		List<Integer> indices = CollectionUtils.searchComparableNeighborIndex((Comparable) node, (List) childs);
		N na = childs.get(indices.get(0));
		if (indices.size() == 1) {
			return na;
		} 
		N nb = childs.get(indices.get(1));
		return (Math.abs(x-na.getState()) < Math.abs(nb.getState()-x)) ? na : nb;
	}

	public static <X, N extends ITreeNode<X>> List<N> getNodeRange(ITreeDiscreteX<X,N> tree, X x) {
		int level = tree.getLastPeriod();
		return getNodeRange(tree, x, level);
	}

	@SuppressWarnings("unchecked")
	public static <X, N extends ITreeNode<X>> List<N> getNodeRange(ITreeDiscreteX<X,N> tree, X x, int t) {
		Map<Integer,List<N>> nodes = tree.getNodes();
		List<N> rng = new ArrayList<N>();
		List<N> childs = nodes.get(t);
		N node = tree.newNodeInstance(x);
		List<Integer> indices = CollectionUtils.searchComparableNeighborIndex((Comparable) node, (List) childs);
		N na = childs.get(indices.get(0));
		rng.add(na);
		if (indices.size() == 1) {
			// With a single neighbour the same node is added twice, so callers always get a
			// two-element list.
			rng.add(na);
		} else {
			N nb = childs.get(indices.get(1));
			rng.add(nb);
		}
		return rng;
	}

}
