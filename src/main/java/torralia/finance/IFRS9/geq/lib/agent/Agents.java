/*
 * Keeps agents in insertion order, keyed by id. Adding an agent whose id is already present
 * replaces the earlier agent but keeps its original position.
 */
package torralia.finance.IFRS9.geq.lib.agent;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IAgents;

/** Agents defines list of agents.
 * 
 */
public class Agents implements IAgents {
	protected Map<String, IAgent> agents = new LinkedHashMap<>();

	@Override
	public void addAgent(IAgent agent) {
		agents.put(agent.getId(), agent);
	}

	@Override
	public Map<String, IAgent> getAgents() {
		return agents;
	}

	@Override
	public IAgent getAgent(String agentId) {
		return agents.get(agentId);
	}
}
