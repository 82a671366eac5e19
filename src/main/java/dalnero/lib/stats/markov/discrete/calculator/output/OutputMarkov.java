/*
 * Presents a Markov tree for output and sampling, and adapts the tree-output base class to Markov
 * nodes. setMarkovProcess must run first: it stores the tree both here and in the base class, and
 * every other method reads it. Transition maps, model parameters and start nodes come straight
 * from the tree. Paths are built by stepping each node's next(). The full state list for a period
 * builds fresh nodes for each mode and state. The overridden hooks add a "P" field, mode-aware
 * equality, mode and probability reset on clear, and an "(x,p)" text form.
 */
package dalnero.lib.stats.markov.discrete.calculator.output;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.FormatUtils;

import dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete;
import dalnero.lib.stats.markov.utils.converter.ConverterMarkov;

/**
 * The Class OutputMarkov.
 *
 * @param <X> the generic type
 * @param <N> the generic type
 */
public class OutputMarkov<X,N extends IStateMarkov<X>>
extends OutputTreeDiscrete<X, N> implements IOutputMarkov<X,N>{

	/** The markov process. */
	protected ITreeMarkov<X,N> markovProcess;

	/** The states. */
	protected List<X> states;

	/** The converter. */
	protected ConverterMarkov<X,N> converter = 
			new ConverterMarkov<>();

	//---------------------------------------------------------------------------------------------

	/**
	 * Sets the markov process.
	 *
	 * @param markovProcess the new markov process
	 */
	public void setMarkovProcess(ITreeMarkov<X,N> markovProcess) {

		// The chained assignment points the base class's tree field and this class's field at the
		// same object, so base-class output and the Markov methods below always work on one tree.
		super.treeDiscreteX = this.markovProcess = markovProcess;
	}

	/**
	 * Sets the parameter.
	 *
	 * @param key   the key
	 * @param value the value
	 */
	public void setParameter(String key, Object value) {

		// Only forwards to the base class; parameters are not handled here.
		super.setParameter(key, value);
	}

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------



	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov#getTransitionDistribution(int)
	 */
	@Override
	public Map<N,Map<N,Double>> getTransitionDistribution(
			int t) {

		// The tree keys transition maps by period; each inner map goes from a node to its children
		// with their transition probabilities.
		Map<Integer,Map<N,Map<N,Double>>> Q = 
				this.markovProcess.getTransitionProbabilities();
		// Map.get returns null when the tree has no transitions for period t, and that null is
		// passed to the caller.
		Map<N,Map<N,Double>> Qt = Q.get(t);
		return Qt;
	}

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------------------------

	/**
	 * paths
	 */

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov#getRandomPath(java.lang.Object)
	 */
	@Override
	public List<N> getRandomPath(
			X x0) {

		// The path holds one node per period of the tree: the start node plus one per step. For
		// example, 3 periods give 3 nodes.
		List<N> path = new ArrayList<N>();

		// The path starts from the tree's node for x0 at the start period, so x0 must be a state
		// the tree holds there.
		N state = this.markovProcess.getNode(x0, this.markovProcess.getStartPeriod());
		path.add(state);

		int numberPeriods = this.markovProcess.getNumberPeriods();
		// The loop runs numberPeriods - 1 times, one step per period after the first.
		for (int t = 1; t < numberPeriods; t++) {

			// Each step takes whatever successor the current node's next() returns, so the path's
			// randomness comes entirely from next().
			state = state.next();
			path.add(state);
		}

		return path;		
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov#getRandomPathSample(java.lang.Object, int)
	 */
	@Override
	public List<List<N>> getRandomPathSample(
			X x0,
			int n) {

		// Each call to getRandomPath builds a new list, so the n paths share no list; n of zero or
		// less gives an empty sample.
		List<List<N>> sample = new ArrayList<List<N>>();

		for (int i = 0; i < n; i++) {

			List<N> path = this.getRandomPath(x0);
			sample.add(path);
		}

		return sample;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov#getModelParams()
	 */
	@Override
	public Map<String,Object> getModelParams() {

		// Passed straight through from the tree.
		return this.markovProcess.getModelParams();
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.iLib.stats.markov.discrete.calculator.output.IOutputMarkov#getFullStateList(int, java.util.Map)
	 */
	@Override
	public List<N> getFullStateList(
			int t,
			Map<Integer,Boolean> absorbingModes) {

		// This local list shadows the states field; the tree's state list is read fresh on every
		// call.
		List<X> states = 
				this.markovProcess.getStates();
		List<Integer> modes = 
				this.markovProcess.getModes();

		List<N> nodes = new ArrayList<N>();
		for(int m : modes) {

			// A null map means no mode is absorbing, so every mode falls through to the per-state
			// loop.
			if (absorbingModes == null)
				;
			else if (absorbingModes.get(new Integer(m)) == true) {
				// An absorbing mode gets a single node with a null state instead of one node per
				// state; continue skips the per-state loop for that mode.
				N node = 
						this.markovProcess.newNodeInstance(null,m,t);
				nodes.add(node);
				continue;
			}

			// For example, states {a, b}, modes {0, 1} and mode 1 absorbing give (a,0), (b,0) and
			// (null,1): three nodes before sorting.
			for (X x : states)

				if (true) {
					N node = 
							this.markovProcess.newNodeInstance(x,m,t);
					nodes.add(node);
				}
		}

		// Sorts by the nodes' natural ordering, so N must be Comparable; the result order does not
		// depend on the order of modes or states.
		Collections.sort(nodes);

		return nodes;
	}

	//---------------------------------------------------------------------------------------------

	/**
	 * overriding
	 */

	/* (non-Javadoc)
	 * @see dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete#getNumericField(java.lang.Object, java.lang.String)
	 */
	@Override
	protected Number getNumericField(
			N node, 
			String key) {

		// Base-class fields come first; only when the base class has no value for the key does the
		// Markov fallback apply.
		Number v = super.getNumericField(node, key);
		if (v == null) {
			// "P" falls back to the node's state probability; any other unknown key yields null.
			if (key.equals("P"))
				return node.getStateProbability();
			else
				return null;
		}
		else
			return v;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete#equal(dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete.IOutputNodeDiscrete, dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete.IOutputNodeDiscrete)
	 */
	@Override
	protected boolean equal(
			N na, 
			N nb) {

		// Nodes in different modes are never equal, even when the base-class comparison would
		// match them.
		int ma = na.getMode();
		int mb = nb.getMode();

		if (ma == mb)
			return super.equal(na, nb);
		else
			return false;
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete#clearNode(dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete.IOutputNodeDiscrete)
	 */
	@Override
	protected void clearNode(N node) {

		// After the base-class reset, the mode becomes null and both probabilities return to 0.0,
		// so a reused node keeps no Markov data from a previous run.
		super.clearNode(node);
		node.setMode(null);
		node.setStateProbability(0.0);
		node.setStateCumulativeProbability(0.0);
	}

	//---------------------------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see dalnero.lib.math.calculator.calculus.set.OutputTreeDiscrete#toString(dalnero.iLib.math.calculator.calculus.set.IOutputTreeDiscrete.IOutputNodeDiscrete, int)
	 */
	@Override
	protected String toString(N node, int i) {

		// Builds one entry of a semicolon-separated list: index 0 gives "(x,p)" and any later
		// index gives "; (x,p)", so entries can be concatenated.
		StringBuilder sout = new StringBuilder();
		X x = node.getState();
		Double p = node.getChildProbability(node);
		sout.append((i == 0 ? "(" : "; (") + FormatUtils.format(x) + 
				"," + FormatUtils.format(p) + ")");

		return sout.toString();
	}

	//---------------------------------------------------------------------------------------------

}
