/*
 * Turns nested preference maps into a ready Model with a Calculator attached. The string form maps
 * agent id to action id to partner id to utility, plus type id to agent ids. It resolves these ids
 * to objects and passes them to the object form, which turns each utility into a Match-keyed entry
 * on its agent.
 */
package torralia.matching.lib.economics.ntu.abmm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.AgentType;
import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.ICalculator;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IModel;

public class ModelBuilder {

	public IModel buildModel(String modelId, Map<String, Map<String, Map<String, Double>>> preferences, Map<String, List<String>> types) {
		
		Map<IAgent, Map<IAction, Map<IAgent, Double>>> _preferences = new LinkedHashMap<>(); // Ui: Uija
		Map<String, IAgent> idToAgentMap = new HashMap<>();
		Map<String, IAction> idToActiontMap = new HashMap<>();
		
		for(String agentId : preferences.keySet()) {
			IAgent agent = new Agent(agentId);
			idToAgentMap.put(agentId, agent);
		}
		for(String typeId : types.keySet()) {
			AgentType type = AgentType.getAgentType(typeId);
			List<String> agentIds = types.get(typeId);
			for(String agentId : agentIds) {
				// Only keys of preferences become agents; an id listed in types but not there
				// gives null here, and setType throws NullPointerException.
				IAgent agent = idToAgentMap.get(agentId);
				agent.setType(type);
			}
		}
		for(String agentId : preferences.keySet()) {
			IAgent agent = idToAgentMap.get(agentId);
			Map<String, Map<String, Double>> Ui = preferences.get(agentId);
			Map<IAction, Map<IAgent, Double>> _Ui = new LinkedHashMap<>();
			_preferences.put(agent, _Ui);
			for(String actionId : Ui.keySet()) {
				// One Action object per action id is reused, so every agent's preferences for that
				// id share the same instance.
				IAction action = idToActiontMap.containsKey(actionId) ? idToActiontMap.get(actionId) : new Action(actionId);
				idToActiontMap.put(actionId, action);
				Map<String, Double> Uia = Ui.get(actionId);
				Map<IAgent, Double> _Uia = new LinkedHashMap<>();
				_Ui.put(action, _Uia);
				for(String _agentId : Uia.keySet()) {
					Double Uiaj = Uia.get(_agentId);
					// A partner id that is not a key of preferences resolves to null and is stored
					// as a null-agent entry.
					IAgent _agent = idToAgentMap.get(_agentId);
					_Uia.put(_agent, Uiaj);
				}
			}
		}
		
		
		IModel model = buildModel(_preferences);
		model.setId(modelId);
		
		return model;
	}

	/*
	 * Preferences: Utility for every match by agent;
	 *   Map<Agent, Map<Action, Map<Agent, Double>>>
	 *   Key: Agent (i)
	 *   Value: Utility values for every match (Action, another Agent)
	 *     Key: Action (a)
	 *     Value: Utility values for every match
	 *       Key: Agent (j) Utility U(a,i,j)
	 */
	public IModel buildModel(Map<IAgent, Map<IAction, Map<IAgent, Double>>> preferences) {
		// 1rst) add every agent to the model without match;
		List<IAgent> agents = new ArrayList<>();
		for(IAgent agent : preferences.keySet()) {
			agents.add(agent);
			Map<IAction, Map<IAgent, Double>> Ui = preferences.get(agent); // Ui: Uij
			for(IAction action : Ui.keySet()) { // a
				Map<IAgent, Double> Uia = Ui.get(action); // Uij
				Map<IMatch, Double> Via = new LinkedHashMap<>(); // Uij
				for(IAgent _agent : Uia.keySet()) { // j
					double Uiaj = Uia.get(_agent);
					IMatch match = new Match(_agent, action);
					Via.put(match, Uiaj);
				}
				// Called once per action; fresh Match objects never collide as keys, so entries
				// merge into the agent's preferences.
				agent.addPreferences(Via);
			}
		}
		// 2nd) construct model;
		IModel model = new Model();
		// Preferences must be in place before setAgents, which collects actions from them, and
		// setAgents must come before setCalculator, whose Calculator keeps the agent list.
		model.setAgents(agents);
		// 3rd) initialize calculator;
		ICalculator calc = new Calculator();
		model.setCalculator(calc);
		return model;
	}
	
}
