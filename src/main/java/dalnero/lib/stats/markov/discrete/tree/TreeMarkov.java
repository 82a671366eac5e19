/*
 * Builds on the period-indexed discrete tree to hold a Markov chain: nodes in nodesByPeriod carry
 * a state, a mode and a state probability, and each node's child probabilities are its outgoing
 * transitions. The initial distribution comes from the start period's nodes, and transition maps
 * are gathered period by period from each node's children. Modes label groups of states and can be
 * flagged absorbing. getModelParams summarizes the period count, the increment and the modes.
 */
package dalnero.lib.stats.markov.discrete.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteX;

import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.math.calculus.set.tree.TreeDiscreteX;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTree;

@SuppressWarnings("unchecked")
public class TreeMarkov<X, N extends IStateMarkov<X>> 
extends TreeDiscreteX<X, N> implements ITreeMarkov<X, N> {

	/**
	 * List of modes.
	 * 
	 * <p> Modes label different sets of 
	 * states within the tree.
	 */	
	protected List<Integer> modes = Arrays.asList(new Integer[]{0});
	
	/**
	 * Absorbing modes.
	 */
	protected Map<Integer, Boolean> isAbsorbingMode = 
			new LinkedHashMap<Integer, Boolean>();
	
	/**
	 * Model parameters. 
	 */
	protected Map<String, Object> modelParams;
	
	public TreeMarkov(N root) {
		super(root);
		
		// Only the default mode 0 is registered, as non-absorbing; setModes leaves this map alone,
		// so callers that change modes must also call setAbsorbingModes.
		this.isAbsorbingMode.put(modes.get(0), false);
	}
	
	@Override
	public void setModes(List<Integer> modes) {
		// Keeps the caller's list itself, so later changes to it show through getModes.
		this.modes = modes;
	}

	@Override
	public void setAbsorbingModes(Map<Integer, Boolean> isAbsorbingMode) {
		this.isAbsorbingMode = isAbsorbingMode;
	}
	
	@Override
	public List<Integer> getModes() {
		return modes;
	}

	@Override
	public Map<Integer, Boolean> isAbsorbingMode() {
		return isAbsorbingMode;
	}
	
	@Override
	public List<N> getNodes(int period, int mode) {

		List<N> nodes = new ArrayList<N>();
		
		// Scans every node of the period; a period absent from nodesByPeriod gives null here and a
		// NullPointerException.
		for (N node : nodesByPeriod.get(period)) {
			if(node.getMode() == mode) {
				nodes.add(node);
			}
		}
		
		return nodes;
	}
	
	@Override
	public List<N> getNodes(int period, X x) {

		List<N> nodes = new ArrayList<N>();
		
		for (N node : nodesByPeriod.get(period)) {
			// Compares with equals, and every node of the period whose state equals x is returned,
			// possibly more than one.
			if(node.getState().equals(x)) {
				nodes.add(node);
			}
		}
		
		return nodes;
	}
	
	@Override
	public N getNode(X x, int m, int t) {
		return UtilsMarkovTree.getNode(this, x, m, t);
	}

	@Override
	public List<N> getNodeRange(X x, int m, int t) {
		return UtilsMarkovTree.getNodeRange(this, x, m, t);
	}
	
	@Override
	public Map<N, Double> getInitialDistribution() {
		
		// For correct order, always use start period
		List<N> nodes = nodesByPeriod.get(this.startPeriod);
		
		Map<N, Double> D = new LinkedHashMap<>();
		
		for (N node : nodes) {
			D.put(node, node.getStateProbability());
		}
		
		return D;
	}

	@Override
	public Map<Integer, Map<N, Map<N, Double>>> getTransitionProbabilities() {

		Map<Integer, Map<N, Map<N, Double>>> Q = new LinkedHashMap<>();
		
		// Covers startPeriod up to startPeriod + numberPeriods - 2 and skips the last period; for
		// example, start 0 with 4 periods gives keys 0, 1 and 2.
		for(int t = this.startPeriod; t < this.startPeriod + numberPeriods - 1; t++) {
		   
			List<N> nodes = nodesByPeriod.get(t);
			Map<N, Map<N, Double>> Qt = new LinkedHashMap<>();
			Q.put(t, Qt);
			
			for (N node : nodes) {
				Map<N, Double> Qtx = node.getChildProbabilities();
				// Insert into Q
				Qt.put(node, Qtx);						
			}					
		} 
		
		return Q;
	}
	
	@Override
	public N newNodeInstance(X x, int mode, int t) {
		
		// The parent creates the node for value x and period t; a null result is returned without
		// a mode.
		N node = super.newNodeInstance(x, t);
		
		if (node != null) {			
			node.setMode(mode);
		} 
		
		return node;
	}
	
	@Override
	public ITreeDiscreteX<X, N> newSetInstance(N root) {
		ITreeDiscreteX<X, N> tree = new TreeMarkov<X, N>(root);
		copyTo(tree);	
		return tree;
	}
	
	/**
	 * Each call builds a new map and replaces the field, so a map returned earlier is not changed
	 * by later calls.
	 */
	@Override
	public Map<String, Object> getModelParams() {
		
		// Initial
		modelParams = new LinkedHashMap<String, Object>();

		// Get statistics
		modelParams.put("period count", 
				this.getNumberPeriods());
		modelParams.put("period increment", dt);

		// Mode states
		String smodes = "{";
		// Joins the modes with commas inside braces; for example, modes [0, 2] give "{0,2}", and a
		// null list gives "{}".
		int imode = 0;
		if (modes != null) {			
			for (Integer mode : modes) {
				smodes = smodes + (imode == 0 ? "" : ",") + mode;
				imode++;
			}
		}
		smodes = smodes + "}";		
		modelParams.put("mode states", smodes);

		return modelParams;
	}

	
}
