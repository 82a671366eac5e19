package torralia.matching.iLib.economics.ntu.abmm;

import java.util.Map;

/**
 * The {@link IAgent} defines the economic agents
 * that can participate in matching models.
 */
public interface IAgent {

	/**
	 * Sets the agent identifier.
	 * 
	 * @param id the agent identifier
	 */
	void setId(String id);
	
	/**
	 * Sets the type of the agent.
	 * 
	 * @param type the agent type
	 */
	void setType(AgentType type);
	
	/**
	 * Sets the agent preferences.
	 * 
	 * @param preferences
	 */
	void addPreferences(Map<IMatch, Double> preferences);
	
	/**
	 * Returns the match demand value of the current agent for another agent.
	 * 
	 * @param match
	 * @return the match demand value
	 */
	IMatchSet getDemand(IMatch match);
	
	/**
	 * Returns the preference value for match. 
	 * 
	 * @param match
	 * @return value of match
	 */
	double getValue(IMatch match);
	
	/**
	 * Returns the agent identifier.
	 * 
	 * @return the agent identifier
	 */
	String getId();
	
	/**
	 * Returns the type of the agent.
	 * 
	 * @return the agent type
	 */
	AgentType getType();
	
	/**
	 * Returns the agent preferences.
	 * 
	 * @return the preferences
	 */
	Map<IMatch, Double> getPreferences();

}
