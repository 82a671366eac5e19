/*
 * Builds the agents of one type from rows of string key-value data; the constants name the keys
 * such a row can use.
 */
package torralia.finance.IFRS9.geq.iLib.factory.economy;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.factory.IFactory;
import torralia.finance.IFRS9.geq.iLib.agent.AgentType;
import torralia.finance.IFRS9.geq.iLib.agent.IAgents;

public interface IFactoryAgent extends IFactory {

    String KEY_AGENT_NAME = "agent-name";
    String KEY_AGENT_ID = "agent-id";
    String KEY_PARENT_ID = "parent-id";
    String KEY_OWN_SHARE = "ownership-share";

    IAgents buildAgents(AgentType agentType, List<Map<String, String>> agentData);
}
