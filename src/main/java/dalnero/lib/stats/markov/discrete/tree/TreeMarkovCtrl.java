/*
 * Extends the Markov tree with control: each node holds an action, and the tree keeps a sorted
 * list of available actions plus a default one. setActionsDefault puts the default on every node,
 * so setActionDefault must come first, or every node gets null. The distinct state and mode parts
 * of the actions are listed in sorted-action order. Per-action transition maps are gathered from
 * the nodes period by period, and action lookups by state value and index go to
 * UtilsMarkovTreeCtrl.
 */
package dalnero.lib.stats.markov.discrete.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;
import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkovCtrl;
import dalnero.lib.stats.markov.utils.discrete.tree.UtilsMarkovTreeCtrl;

@SuppressWarnings("unchecked")
public abstract class TreeMarkovCtrl<X, Y, N extends IStateMarkovCtrl<X, Y>>
extends TreeMarkov<X, N> implements ITreeMarkovCtrl<X, Y, N> {

	/**
	 * List of actions to apply to tree.
	 */
	protected List<IActionMarkov<Y>> actions  = 
					new ArrayList<IActionMarkov<Y>>();
	
	/**
	 * Default action.
	 */
	protected IActionMarkov<Y> actionDefault;

	
	public TreeMarkovCtrl(N root) {
		super(root);
	}
	
	@Override
	public void setActions(
			List<IActionMarkov<Y>> actions) {
		// Sorts the given list in place by the actions' natural order, so the caller's list is
		// reordered and must be mutable; getStateActions and getModeActions then list values in
		// this order.
		Collections.sort(actions);
		this.actions = actions;
	}

	@Override
	public void setActionDefault(IActionMarkov<Y> actionDefault) {
		this.actionDefault = actionDefault;
	}
	
	@Override
	public void setActionsDefault() {
		
		// Set action for all nodes		
		for(int t : nodesByPeriod.keySet()) {

			List<N> nodes = nodesByPeriod.get(t);
			
			for (N node : nodes) {
				node.setAction(actionDefault);
			}
			
		}
	}

	@Override
	public void setModes(List<Integer> modes) {
		this.modes = modes;
	}
	
	@Override
	public List<IActionMarkov<Y>> getActions() {
		return actions;
	}

	@Override
	public IActionMarkov<Y> getActionDefault() {
		return actionDefault;
	}
	
	@Override
	public List<Y> getStateActions() {
		
		List<Y> yactions = new ArrayList<Y>();
		
		// Prevent duplications in return list
		Set<Y> _yactions = new HashSet<Y>();
		
		// Sorted actions
		for (IActionMarkov<Y> action : actions) {
						
			Y y = action.getStateAction();
			
			// Add only if not yet present
			if (!_yactions.contains(y)) {
				yactions.add(y);
				_yactions.add(y);
			}
			
		}	
		
		return yactions;
		
	}
	
	@Override
	public List<Integer> getModeActions() {
		
		List<Integer> mactions = new ArrayList<Integer>();	
		
		// Prevent duplications in return list
		Set<Integer> _mactions = new HashSet<Integer>();
				
		// Sorted actions
		for (IActionMarkov<Y> action : actions) {
						
			// Same de-duplication as getStateActions, applied to each action's mode part.
			Integer mode = action.getModeAction();
			
			// Add only if not yet present
			if (!_mactions.contains(mode)) {
				mactions.add(mode);
				_mactions.add(mode);
			}
			
		}	
		
		return mactions;
	}
	
	@Override
	public IActionMarkov<Y> getAction(Y y, int a) {
		return UtilsMarkovTreeCtrl.getAction(this, y, a);
	}

	@Override
	public List<IActionMarkov<Y>> getActionRange(Y y, int a) {
		return UtilsMarkovTreeCtrl.getActionRange(this, y, a);
	}
	
	@Override
	public boolean isNumericStateAction() {
		
		// Decided from the default action alone, so setActionDefault must be called first; with no
		// default set, this throws NullPointerException.
		boolean isNumeric = (actionDefault.getStateAction() instanceof Number);
		
		return isNumeric;
	}
	
	@Override
	public Map<Integer, Map<N, Map<IActionMarkov<Y>, Map<N, Double>>>> getActionTransitionProbabilities() {

		Map<Integer, Map<N, Map<IActionMarkov<Y>, Map<N, Double>>>> Q = 
				new LinkedHashMap<>();
		
		// Uses the same period range as getTransitionProbabilities, stopping before the last
		// period; each node contributes its map from action to child probabilities.
		for(int t = this.startPeriod; t < this.startPeriod + numberPeriods - 1; t++) {
		   
			List<N> nodes = nodesByPeriod.get(t);
			Map<N, Map<IActionMarkov<Y>, Map<N, Double>>> Qt = 
					new LinkedHashMap<>();
			Q.put(t, Qt);
			
			for (N node : nodes) {

				Map<IActionMarkov<Y>, Map<N, Double>> Qtx = 
						node.getActionChildProbabilities();
				
				// Insert into Q
				Qt.put(node, Qtx);						
			}					
		} 
		
		return Q;
	}
	
}
