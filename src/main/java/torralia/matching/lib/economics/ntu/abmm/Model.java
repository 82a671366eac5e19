/*
 * Holds the agents of one matching problem, with indexes built as agents are added: id to agent,
 * type to agents, the distinct types in first-seen order, and the distinct actions found in the
 * agents' preferences. It also owns the calculator and reshapes all agents' preferences into
 * nested maps keyed by action or by agent. Types and actions are read from each agent when it is
 * added, so an agent's type and preferences must be set before addAgent or setAgents.
 */
package torralia.matching.lib.economics.ntu.abmm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.AgentType;
import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.ICalculator;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IModel;

public class Model implements IModel {
	
	// ATTRIBUTES
	
	private String id;
	/**
	 * addAgent and setAgents both update idToAgentMap, so getAgent finds agents given through
	 * either.
	 */
	private List<IAgent> agents = new ArrayList<>();
	private List<AgentType> types = new ArrayList<>();
	private List<IAction> actions = new ArrayList<>();
	private ICalculator calculator;
	
	private Map<String, IAgent> idToAgentMap = new LinkedHashMap<>();
	private Map<AgentType, List<IAgent>> typeToAgentsMap = new LinkedHashMap<>();
	
	// CONSTRUCTORS
	
	public Model() {
	}
	
	// METHODS

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public void addAgent(IAgent agent) {
		agents.add(agent);
		idToAgentMap.put(agent.getId(), agent);
		addType(agent);
		addAction(agent);
	}

	/**
	 * Replaces the list but adds to the existing indexes without clearing them, so agents from an
	 * earlier call remain findable by id and listed under their type.
	 */
	@Override
	public void setAgents(List<IAgent> agents) {
		this.agents = agents;
		for(IAgent agent : agents) {
			idToAgentMap.put(agent.getId(), agent);
			addType(agent);
			addAction(agent);
		}
	}


	@Override
	public void setCalculator(ICalculator calculator) {
		this.calculator = calculator;
		// Calculator.setModel keeps the list returned by getAgents, so setAgents should come
		// first. A later setAgents swaps the field, while the calculator keeps the old list.
		this.calculator.setModel(this);
	}

	// GETTERS AND SETTERS
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public List<AgentType> getTypes() {
		return types;
	}

	@Override
	public List<IAction> getActions() {
		return actions;
	}

	@Override
	public List<IAgent> getAgents() {
		return agents;
	}
	
	@Override
	public List<IAgent> getAgents(AgentType type) {
		// Returns null for a type that no agent has.
		return typeToAgentsMap.get(type);
	}
	
	@Override
	public Map<String, IAgent> getIdToAgentMap() {
		return idToAgentMap;
	}

	@Override
	public IAgent getAgent(String id) {
		return idToAgentMap.get(id);
	}

	@Override
	public ICalculator getCalculator() {
		return calculator;
	}
	
	/**
	 * Uses only agents of types.get(0), the first type seen, and pivots to action, agent, partner,
	 * utility: m valuing (f, a) at 3 becomes U[a][m][f] = 3. Throws IndexOutOfBoundsException when
	 * the model has no agents.
	 */
	@Override
	public Map<IAction, Map<IAgent, Map<IAgent, Double>>> getPreferencesByAction() {
		Map<IAction, Map<IAgent, Map<IAgent, Double>>> U = new LinkedHashMap<>(); // Ua: Uiaj
		
		List<IAgent> males = typeToAgentsMap.get(types.get(0));
		for(IAgent male : males) {
			Map<IMatch, Double> _Ui = male.getPreferences();
			for(IMatch match : _Ui.keySet()) {
				IAction action = match.getAction();
				IAgent female = match.getAgent();
				Double _Uij = _Ui.get(match);
				
				Map<IAgent, Map<IAgent, Double>> Ua = U.containsKey(action) ? U.get(action) : new LinkedHashMap<>(); // Ui
				if(!U.containsKey(action)) U.put(action, Ua);
				Map<IAgent, Double> Uai = Ua.containsKey(male) ? Ua.get(male) : new LinkedHashMap<>(); // Uij
				if(!Ua.containsKey(male)) Ua.put(male, Uai);
				Uai.put(female, _Uij);
			}
		}
		
		return U;
	}
	
	/**
	 * Keyed agent, partner, action instead: m valuing (f, a) at 3 becomes U[m][f][a] = 3.
	 */
	@Override
	public Map<IAgent, Map<IAgent, Map<IAction, Double>>> getPreferencesByType(AgentType type) {
		Map<IAgent, Map<IAgent, Map<IAction, Double>>> U = new LinkedHashMap<>(); // Ui: Uija
		
		// For a type with no agents, males is null and the loop throws NullPointerException.
		List<IAgent> males = typeToAgentsMap.get(type);
		for(IAgent male : males) {
			Map<IMatch, Double> _Ui = male.getPreferences();
			for(IMatch match : _Ui.keySet()) {
				IAction action = match.getAction();
				IAgent female = match.getAgent();
				Double _Uij = _Ui.get(match);
				
				Map<IAgent, Map<IAction, Double>> Ui = U.containsKey(male) ? U.get(male) : new LinkedHashMap<>(); // Ui
				if(!U.containsKey(male)) U.put(male, Ui);
				Map<IAction, Double> Uij = Ui.containsKey(female) ? Ui.get(female) : new LinkedHashMap<>(); // Uij
				if(!Ui.containsKey(female)) Ui.put(female, Uij);
				Uij.put(action, _Uij);
			}
		}
		
		return U;
	}
	
	private void addType(IAgent agent) {
		AgentType type = agent.getType();
		if(!types.contains(type)) {
			types.add(type);
		}
		
		List<IAgent> _agents = typeToAgentsMap.containsKey(type) ? typeToAgentsMap.get(type) : new ArrayList<>();
		if(!typeToAgentsMap.containsKey(type)) typeToAgentsMap.put(type, _agents);
		_agents.add(agent);
	}
	
	private void addAction(IAgent agent) {
		Map<IMatch, Double> U = agent.getPreferences(); // Ui: Uij
		for(IMatch match : U.keySet()) {
			IAction action = match.getAction();
			if(!actions.contains(action)) {
				actions.add(action);
			}
		}
	}

}
