/*
 * Builds an agent collection of one type from string records in two passes. First each record with
 * an "agent-id" becomes an agent, with its name and ownership share taken from trimmed values,
 * while parent ids are set aside. Then the parent ids are resolved against the finished collection
 * and linked both ways. Each problem is logged under a running entry number.
 */
package torralia.finance.IFRS9.geq.lib.factory.economy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.fsa.factory.Factory;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;
import torralia.finance.IFRS9.geq.iLib.agent.IAgents;
import torralia.finance.IFRS9.geq.iLib.factory.economy.IFactoryAgent;
import torralia.finance.IFRS9.geq.lib.agent.Agent;
import torralia.finance.IFRS9.geq.lib.agent.Agents;

public class FactoryAgent extends Factory implements IFactoryAgent {

	/**
	 * Log entry number, reset to 1 on each build call and raised after every log entry.
	 */
	private int ilog;

	@Override
	public IAgents buildAgents(AgentType type, List<Map<String, String>> input) {

		ilog = 1;

		IAgents agents = new Agents();

		// Linking waits until all agents exist, so a parent may come after its child in the input;
		// insertion order keeps linking and log numbering in input order.
		Map<IAgent, String> parents = new LinkedHashMap<IAgent, String>();

		// One-based record position, used only in the missing-id log message.
		int irecord = 1;

		for (Map<String, String> record : input) {

			if (record.containsKey("agent-id")) {

				String agentId = record.get("agent-id").trim();

				IAgent agent = Agent.getInstance(type);

				agent.setId(agentId);

				for (String key : record.keySet()) {

					String value = record.get(key).trim();

					if (key.equals("agent-name")) {
						agent.setName(value);

					} else if (key.equals("parent-id")) {

						parents.put(agent, value);

					} else if (key.equals("ownership-share")) {

						// A non-numeric share is logged and the agent is still added without that
						// share.
						try {
							double pct = Double.parseDouble(value);
							agent.setPctOwnership(pct);

						} catch (NumberFormatException e) {
							logs.addLog(
									"FactoryAgent.buildAgents", ilog,
									"Agent's " + agentId
											+ " ownership percentage by the parent is not in numeric form pct="
											+ "(" + value + ")");
							ilog++;
							e.printStackTrace();
						}
					}
				}

				agents.addAgent(agent);

			} else {

				logs.addLog("FactoryAgent.buildAgents", ilog,
						"The record does not contain account id key='agent-id'; record index = " 
						+ irecord);

				ilog++;
			}

			irecord++;

		}

		for (IAgent agent : parents.keySet()) {
			String parentId = parents.get(agent);
			IAgent parent = agents.getAgent(parentId);
			if (parent != null) {
				agent.setParent(parent);
				parent.addChild(agent);
			} else {
				// An unknown parent id is logged, and the agent stays without a parent.
				logs.addLog("FactoryAgent.buildAgents", ilog,
						"Agent with id='" + agent.getId()
								+ "' does not have a parent agent.");
				ilog++;
			}
		}

		return agents;
	}
	
}
