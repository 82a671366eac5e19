/*
 * Stores matches without duplicate (agent, action) pairs, indexed three ways: agent then action,
 * action then agent, and a list in insertion order. Agent.getDemand fills one per call. The
 * calculator walks it in list order and looks up the stored Match for a given partner and action.
 */
package torralia.matching.lib.economics.ntu.abmm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IMatchSet;

public class MatchSet implements IMatchSet {
	
	// ATTRIBUTES
	
	private Map<IAgent, Map<IAction, IMatch>> agents = new LinkedHashMap<>();
	private Map<IAction, Map<IAgent, IMatch>> actions = new LinkedHashMap<>();
	private List<IMatch> matches = new ArrayList<>();
	
	// CONSTRUCTORS
	
	public MatchSet() {
	}
	
	// METHODS
	
	@Override
	public void addMatch(IAgent agent, IAction action) {
		if(!hasMatch(agent, action)) {
			IMatch match = new Match(agent, action);
			addMatch(match);
		}
	}

	/**
	 * A duplicate pair is ignored, so the first Match object stored for a pair stays the one
	 * getMatch returns.
	 */
	@Override
	public void addMatch(IMatch match) {
		IAgent agent = match.getAgent();
		IAction action = match.getAction();
		if(!hasMatch(agent, action)) {
			/* Map[agent][action] */
			if(!hasAgent(agent)) {
				Map<IAction, IMatch> _matches = new LinkedHashMap<>();
				_matches.put(action, match);
				agents.put(agent, _matches);
			}else {
				agents.get(agent).put(action, match);
			}
			/* Map[action][agent] */
			if(!hasAction(action)) {
				Map<IAgent, IMatch> _matches = new LinkedHashMap<>();
				_matches.put(agent, match);
				actions.put(action, _matches);
			}else {
				actions.get(action).put(agent, match);
			}
			/* List[match] */
			matches.add(match);
		}
	}

	/**
	 * Inner maps are kept even when emptied, so hasAgent and hasAction stay true after the last
	 * match for that key is removed.
	 */
	@Override
	public void removeMatch(IAgent agent, IAction action) {
		IMatch match = getMatch(agent, action);
		if(match != null) {
			matches.remove(match);
			agents.get(agent).remove(action);
			actions.get(action).remove(agent);
		}
	}

	@Override
	public void removeMatch(IMatch match) {
		removeMatch(match.getAgent(), match.getAction());
	}
	
	@Override
	public boolean hasAgent(IAgent agent) {
		return agents.containsKey(agent);
	}

	@Override
	public boolean hasAction(IAction action) {
		return actions.containsKey(action);
	}
	
	@Override
	public boolean hasMatch(IAgent agent, IAction action) {
		if(agents.containsKey(agent)) {
			return agents.get(agent).containsKey(action);
		}
		return false;
	}

	@Override
	public IMatch getMatch(IAgent agent, IAction action) {
		if(agents.containsKey(agent)) {
			return agents.get(agent).get(action);
		}
		return null;
	}

	/**
	 * Both overloads return the live inner map, or null for a key never added.
	 */
	@Override
	public Map<IAgent, IMatch> getMatches(IAction action) {
		return actions.get(action);
	}

	@Override
	public Map<IAction, IMatch> getMatches(IAgent agent) {
		return agents.get(agent);
	}

	/**
	 * Returns the live list, so changes made through it bypass the two indexes.
	 */
	@Override
	public List<IMatch> getMatches() {
		return matches;
	}

}
