/*
 * Declares a container that adds agents and holds them in a string-keyed map, with lookup by agent
 * id.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

import java.util.Map;

/**
 * Agents container
 */
public interface IAgents {
	
	public void addAgent(IAgent agent);
	
	public Map<String, IAgent> getAgents();
	
	public IAgent getAgent(String agentId);
}
