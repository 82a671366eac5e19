/*
 * Keeps a separate child-probability map for each action and lets one action be selected at a
 * time. Selecting an action points the inherited childProbabilities field at that action's map, so
 * the inherited next() and lookups use that action's transitions. The field and the stored map are
 * the same object, so an edit through either shows in both.
 */
package dalnero.lib.stats.markov.discrete.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import dalnero.iLib.stats.markov.discrete.state.IActionMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkov;
import dalnero.iLib.stats.markov.discrete.state.IStateMarkovCtrl;

/**
 * The Class StateMarkovCtrl.
 *
 * @param <X> the generic type
 * @param <Y> the generic type
 * <p>
 * Notes: extension of "StateMarkov".
 * 
 */
public class StateMarkovCtrl<X, Y>
	extends StateMarkov<X>
	implements IStateMarkovCtrl<X, Y> {
	
	/** The action. */
	protected IActionMarkov<Y> action;
	
	/** The child probabilities per action. */
	protected Map<IActionMarkov<Y>, Map<IStateMarkovCtrl<X,Y>, Double>> actionChildProbabilities = new LinkedHashMap<IActionMarkov<Y>, Map<IStateMarkovCtrl<X,Y>, Double>>();
	
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public void setAction(
			IActionMarkov<Y> action) {
		// If the action has no stored map, the previous childProbabilities stays in use, but the
		// action field still changes.
		this.action = action;	
		if(actionChildProbabilities.get(action) != null)
			this.childProbabilities = (Map<IStateMarkov<X>, Double>) (Map) actionChildProbabilities.get(action);
	}
	
	/**
	 * Sets the mode.
	 *
	 * @param actionState the new mode
	 */
	@Override
	public void setMode(
			int actionState) {
		this.mode = actionState;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkovCtrl<X, Y>> void setActionChildProbabilities(
			Map<IActionMarkov<Y>, Map<N,Double>> actionChildProbabilities) {
		// Entries are merged with put: actions missing from the argument keep their old maps, and
		// actions already present get the new map.
		for(IActionMarkov<Y> action : actionChildProbabilities.keySet()){
			Map<N, Double> probs = actionChildProbabilities.get(action);
			this.actionChildProbabilities.put(action, (Map<IStateMarkovCtrl<X, Y>, Double>) probs);
		}
		// Rebinding here lets maps be supplied before or after setAction; this.action is looked up
		// in the argument map, which holds the same map objects just stored.
		if((actionChildProbabilities.get(this.action)) != null)
			this.childProbabilities = (Map<IStateMarkov<X>, Double>) (Map) actionChildProbabilities.get(this.action);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkovCtrl<X, Y>> Set<N> getChildren(
			IActionMarkov<Y> action) {
		// Precondition: the action must already have a map. The returned set is that map's live
		// key view.
		return (Set<N>) actionChildProbabilities.get(action).keySet();
	}

	@Override
	public IActionMarkov<Y> getAction() {
		return action;
	}
	
	@Override
	public Map<IActionMarkov<Y>, Map<IStateMarkovCtrl<X,Y>, Double>> getActionChildProbabilities() {
		return actionChildProbabilities;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <N extends IStateMarkovCtrl<X, Y>> Map<N, Double> getChildProbabilities(
			IActionMarkov<Y> action) {
		return (Map<N, Double>) actionChildProbabilities.get(action);
	}

	@Override
	public <N extends IStateMarkovCtrl<X, Y>> Double getChildProbability(
			IActionMarkov<Y> action,
			N child) {
		// Returns 0 when the action is unknown or the child has no entry under it.
		return (actionChildProbabilities.containsKey(action) && actionChildProbabilities.get(action).get(child) != null)
				? actionChildProbabilities.get(action).get(child)
				: 0.;
	}
	
}
