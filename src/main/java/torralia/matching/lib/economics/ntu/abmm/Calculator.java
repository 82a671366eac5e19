package torralia.matching.lib.economics.ntu.abmm;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.ICalculator;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IMatchSet;
import torralia.matching.iLib.economics.ntu.abmm.IModel;

/**
 * Searches for a stable matching by repeatedly rebuilding demand sets and swapping agents that
 * mutually prefer each other over their current match.
 */
public class Calculator implements ICalculator {
	
	// ATTRIBUTES
	
	private List<IAgent> agents;
	private Map<IAgent, IMatchSet> demandSets = new LinkedHashMap<>();
	private Map<IAgent, IMatch> matching = new LinkedHashMap<>();
	private Map<IAgent, IMatch> matchingUnstable;
	private Map<IAgent, IMatch> matchingPrefered;
	
	private int maxNumIterations = 10;
	
	// CONSTRUCTORS
	
	public Calculator() {
	}
	
	// METHODS

	@Override
	public void setModel(IModel model) {
		this.agents = model.getAgents();
	}

	@Override
	public void setMaxNumIterations(int maxNumIterations) {
		this.maxNumIterations = maxNumIterations;
	}

	@Override
	public boolean constructStableMatching() {
		boolean isStable = false;
		
		int niter = 0;
		setInitialMatching();
		// Stops when no unstable agent remains or after maxNumIterations swap rounds; false means
		// the limit was reached first.
		while(niter < maxNumIterations && !isStable) {
			constructDemandSets();
			searchNonStableMatches();
			isStable = matchingUnstable.size() == 0;
			
			if(!isStable) {
				updateMatches();
				niter++;
			}
		}
		return isStable;
	}
	
	@Override
	public void setInitialMatching() {
		Set<IAgent> agentsMatched = new HashSet<>();
		// Demand is computed before any match exists, so every agent demands all partners with
		// positive utility.
		constructDemandSets();
		for(IAgent agent : agents) {
			if(!agentsMatched.contains(agent)) {
				IMatchSet demand = demandSets.get(agent);
				if(demand != null) {
					List<IMatch> _matches = demand.getMatches();
					for(IMatch _match : _matches) {
						IAgent _agent = _match.getAgent();
						IAction _action = _match.getAction();
						
						if(!agentsMatched.contains(_agent)) {
							// Both sides are marked matched at once so neither agent is paired
							// again later in the loop.
							agentsMatched.add(agent);
							agentsMatched.add(_agent);
							// The partner's side is recorded as a match back to this agent with
							// the same action.
							IMatch match = new Match(agent, _action);
							matching.put(agent, _match);
							matching.put(_agent, match); // el agente queda matcheado
							break;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void constructDemandSets() {
		for(IAgent agent : agents) {
			// An unmatched agent gets a null match, so its demand covers every positively valued
			// option.
			IMatch match = matching.containsKey(agent) ? matching.get(agent) : null;
			IMatchSet demandSet = agent.getDemand(match);
			demandSets.put(agent, demandSet);
		}
	}
	
	@Override
	public void searchNonStableMatches() {
		// Both maps are rebuilt on each call; callers reading them see only the latest round.
		matchingUnstable = new LinkedHashMap<>(); // Key: agent, Value: current match
		matchingPrefered = new LinkedHashMap<>(); // Key: agent, Value: preferred match
		for(IAgent agent : agents) { // Ai -> Agent A
			IMatch match = matching.get(agent);
			
			IMatchSet demand = demandSets.get(agent);
			if(demand != null) {
				List<IMatch> _matches = demand.getMatches();
				for(IMatch _match : _matches) { // B-0
					IAgent _agent = _match.getAgent(); // Bj -> Agent B
					IAction _action = _match.getAction();
					
					IMatchSet _demand = demandSets.get(_agent);
					// Mutual demand: the partner also wants this agent under the same action, so
					// the pair blocks the current matching.
					if(_demand != null && _demand.hasMatch(agent, _action)) { 
						// Si entra significa que A tiene prioridad sobre mij
						matchingPrefered.put(agent, _match);
						// An agent with no current match is recorded as preferring but is never
						// marked unstable, so it alone does not stop the loop.
						if(match != null) {
							matchingUnstable.put(agent, match);
						}
					}
				}
			}
		}
	}

	@Override
	public void updateMatches() {
		// ['A-0'] = B
		// Prioridades:
		// 1) Permite romper el matching de A^-0 haciéndolo en una posición preferida
		Set<IAgent> agentsRematched = new HashSet<>();
		// Each agent and its new partner are rematched at most once per round, so a partner
		// already swapped is skipped.
		for(IAgent agent : matchingUnstable.keySet()) {
			if(!agentsRematched.contains(agent)) {
				IMatch _match = matchingPrefered.get(agent);
				IAgent _agent = _match.getAgent();
				if(!agentsRematched.contains(_agent)) {
					IMatch match = demandSets.get(_agent).getMatch(agent, _match.getAction());
					agentsRematched.add(agent);
					agentsRematched.add(_agent);
					unmatchPartner(agent);
					unmatchPartner(_agent);
					matching.put(agent, _match);
					matching.put(_agent, match);
				}
			}
		}
	}
	
	private void unmatchPartner(IAgent agent) {
		IMatch current = matching.get(agent);
		if(current != null) {
			IAgent partner = current.getAgent();
			IMatch back = matching.get(partner);
			if(back != null && agent.equals(back.getAgent())) {
				matching.remove(partner);
			}
		}
	}
	
	// GETTERS AND SETTERS

	@Override
	public Map<IAgent, IMatchSet> getDemandSets() {
		return demandSets;
	}

	@Override
	public Map<IAgent, IMatch> getMatching() {
		return matching;
	}

	@Override
	public Map<IAgent, IMatch> getMatchingUnstable() {
		return matchingUnstable;
	}

	@Override
	public Map<IAgent, IMatch> getMatchingPrefered() {
		return matchingPrefered;
	}

}
