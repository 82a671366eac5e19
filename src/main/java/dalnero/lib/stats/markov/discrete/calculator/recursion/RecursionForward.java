/*
 * Runs forward passes over a Markov tree, period by period, after the start period. The first pass
 * sets each node's probability to the sum over its parents of the parent's probability times the
 * parent-to-node transition probability. It also sets a running cumulative sum in list order. The
 * second pass smooths a per-node quantity, chosen by key, with a three-point average along each
 * period's node list. Start-period nodes are never changed, so their probabilities must be set
 * beforehand.
 */
package dalnero.lib.stats.markov.discrete.calculator.recursion;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;

/**
 * The Class RecursionForward.
 *
 * @param <X> the generic type
 * @param <N> the generic type
 */
public class RecursionForward<X,N extends IStateMarkov<X>> 
implements IRecursionForward<X,N>{

	/**
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward#runStateDistribution(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov)
	 */
	@Override
	public void runStateDistribution(
			ITreeMarkov<X,N> tree) {

		// Parents must already be final when a period is processed, so the node map must iterate
		// periods in increasing order.
		int startPeriod = tree.getStartPeriod();
		Map<Integer,List<N>> nodesByPeriod = tree.getNodes();
		for (int t : nodesByPeriod.keySet()) {

			// Start-period probabilities are left as they are and serve as the seed for the pass.
			if (t > startPeriod) {
				List<N> nodes = nodesByPeriod.get(t);
				double P = 0.0;
				for (N node : nodes) {

					// For example, parents with probabilities 0.4 and 0.6 and transition
					// probabilities 0.5 and 0.25 give p = 0.2 + 0.15 = 0.35.
					double p = 0.0;
					for (N parent : node.<N>getParents()) {

						// A node with no parents gets probability 0.
						double pt = parent.getStateProbability();
						double qt = parent.getChildProbability(node);
						p += pt*qt;
					}

					// P accumulates in list order, so the last node of a period holds the period's
					// total probability.
					P += p;

					node.setStateProbability(p);
					node.setStateCumulativeProbability(P);
				}
			}
		}
	}

	/**
	 * @see dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward#smoothStateFunction(dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov, java.lang.String)
	 */
	@Override
	public void smoothStateFunction(
			ITreeMarkov<X,N> tree,
			String key) {

		int startPeriod = tree.getStartPeriod();
		Map<Integer,List<N>> nodesByPeriod = tree.getNodes();
		for (int t : nodesByPeriod.keySet()) {

			if (t > startPeriod) {
				List<N> nodes = nodesByPeriod.get(t);
				// New values are gathered here and written only after the scan, so every average
				// uses unsmoothed neighbours.
				Map<N,Double> nodeValues = new LinkedHashMap<>();
				N prev = null;
				N node = null;
				// prev, node and next slide along the list as a window, and node is the middle
				// element being smoothed.
				for (N next : nodes) {

					// The first two iterations have no full window yet and skip averaging.
					if (prev == null || node == null)
						;
					else {
						Double xa = this.getNodeValue(prev, key);
						Double xb = this.getNodeValue(node, key);
						Double xc = this.getNodeValue(next, key);

						// For example, values 1, 2, 9 and 4 become 1, 4, 5 and 4: each interior
						// node averages with its two neighbours.
						Double x = (xa + xb + xc)/3.0;
						nodeValues.put(node, x);
					}

					// Only true on the first iteration: the first node keeps its own value.
					if (prev == null && node == null) {

						Double x = this.getNodeValue(next, key);
						nodeValues.put(next, x);
					}

					prev = node;
					node = next;
				}

				{
					// After the loop, node is the last element, which also keeps its own value;
					// with a single node, the same node is stored twice with the same value.
					Double x =  this.getNodeValue(node, key);
					nodeValues.put(node, x);
				}

				// write the smoothed values back to the nodes
				for (Map.Entry<N,Double> entry : nodeValues.entrySet())
					this.setNodeValue(entry.getKey(), entry.getValue(), key);
			}
		}
	}

	//---------------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------------

	/**
	 * Gets the node value.
	 *
	 * @param node the node
	 * @param key the key
	 * @return the node value
	 */
	protected Double getNodeValue(N node, String key) {

		// Only "state-distribution" and "value-function" are recognised; any other key gives null.
		if (key.equals("state-distribution"))
			return node.getStateProbability();
		else if (key.equals("value-function"))
			return node.getValue();
		else
			return null;
	}

	/**
	 * Sets the node value.
	 *
	 * @param node the node
	 * @param value the value
	 * @param key the key
	 */
	protected void setNodeValue(N node, Double value, String key) {

		// Unrecognised keys are ignored, so nothing is written for them.
		if (key.equals("state-distribution"))
			node.setStateProbability(value);
		else if (key.equals("value-function"))
			node.setValue(value);
	}

	//---------------------------------------------------------------------------------------------
}
