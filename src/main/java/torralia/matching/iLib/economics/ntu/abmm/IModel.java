package torralia.matching.iLib.economics.ntu.abmm;

import java.util.List;
import java.util.Map;

/**
 * {@link IModel} provides structures of
 * agent-based economic models.
 */
public interface IModel {

	/**
	 * Sets the model identifier.
	 * 
	 * @param id - the model identifier.
	 */
	void setId(String id);	

	/**
	 * Adds a new agent with currently
	 * selected action.
	 * @param agent
	 * 
	 */
	void addAgent(IAgent agent);
	
	/**
	 * Adds a collection of agent with currently
	 * selected action.
	 *  
	 * @param agents
	 */
	void setAgents(List<IAgent> agents);
	
	/**
	 * Sets the calculator.
	 * 
	 * @param calculator
	 */
	void setCalculator(ICalculator calculator);
	
	/**
	 * Returns the model identifier.
	 * 
	 * @return the model identifier.
	 */
	String getId();
	
	/**
	 * Returns the list of all agents.
	 * 
	 * @return the agents.
	 */
	List<IAgent> getAgents();
	
	/**
	 * Returns the list of agents of specified type <code>type</code>.
	 * 
	 * @return the agents of specific type.
	 */
	List<IAgent> getAgents(AgentType type);	
	
	/**
	 * Returns the map from agent identifiers to agents.
	 * 
	 * @return the map agentIdMap
	 */
	Map<String, IAgent> getIdToAgentMap();
	
	/**
	 * Returns agent from the map agentIdMap.
	 * 
	 * @param id
	 * @return the corresponding agent
	 */
	IAgent getAgent(String id);	
	
	/**
	 * Returns the list of agent types.
	 * 
	 * @return the types.
	 */
	List<AgentType> getTypes();
	
	/**
	 * Returns the action sets.
	 * 
	 * @return the actions.
	 */
	List<IAction> getActions(); 
	
	/**
	 * Returns the calculator.
	 * 
	 * @return the calculator.
	 */
	ICalculator getCalculator();
	
	/**
	 * Returns the matrix of preferences by action.
	 * 
	 * @return the preferences by action.
	 */
	Map<IAction, Map<IAgent, Map<IAgent, Double>>> getPreferencesByAction();
	
	/**
	 * Returns the map of preferences (values of matches) organized by types of agents.
	 * 
	 * @return the preferences matrix.
	 */
	Map<IAgent, Map<IAgent, Map<IAction, Double>>> getPreferencesByType(AgentType type);

}
