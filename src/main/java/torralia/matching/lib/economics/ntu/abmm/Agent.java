/*
 * Holds one agent's id, type and utility for each possible match. From these it derives the set of
 * matches the agent strictly prefers to a given one, which the matching calculator uses as the
 * agent's demand.
 */
package torralia.matching.lib.economics.ntu.abmm;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.AgentType;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IMatchSet;

public class Agent implements IAgent {
	
	// ATTRIBUTES
	
	private String id;
	private AgentType type;
	/**
	 * Keyed by Match instances, which compare by identity, so a lookup finds only the very object
	 * that was stored here.
	 */
	private Map<IMatch, Double> preferences = new LinkedHashMap<>();
	
	// CONSTRUCTORS
	
	public Agent() {
	}
	
	public Agent(AgentType type) {
		this();
		this.type = type;
	}
	
	public Agent(String id) {
		this();
		this.id = id;
	}
	
	// METHODS

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void setType(AgentType type) {
		this.type = type;
	}

	@Override
	public void addPreferences(Map<IMatch, Double> ua) {
		for(IMatch mi : ua.keySet()) {
			Double ui = ua.get(mi);
			preferences.put(mi, ui);
		}
	}

	@Override
	public IMatchSet getDemand(IMatch match) {
		// d(i) = {mj: Uij > Uim}
		IMatchSet demand = new MatchSet();
		Double u = getValue(match);
		for(IMatch mi : preferences.keySet()) {
			double ui = preferences.get(mi);
			if(ui > u) demand.addMatch(mi);
		}
		return demand;
	}

	/**
	 * A null or unknown match scores Double.MIN_VALUE, the smallest positive double, so against it
	 * getDemand keeps only strictly positive utilities; zero and negative ones are never demanded.
	 */
	@Override
	public double getValue(IMatch match) {
		return match != null && preferences.containsKey(match) ? preferences.get(match) : Double.MIN_VALUE;
	}
	
	// GETTERS AND SETTERS

	@Override
	public String getId() {
		return id;
	}

	@Override
	public AgentType getType() {
		return type;
	}

	@Override
	public Map<IMatch, Double> getPreferences() {
		return preferences;
	}

}
