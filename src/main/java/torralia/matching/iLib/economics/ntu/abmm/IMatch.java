package torralia.matching.iLib.economics.ntu.abmm;

/**
 * The {@link IMatch} defines the match (matching unit).
 */
public interface IMatch {

	/**
	 * Sets the market action of the current agent.
	 * 
	 * @param action
	 */
	void setAction(IAction action);
	
	/**
	 * Sets an agent in the partnership.
	 * 
	 * @param partner
	 */
	void setAgent(IAgent partner);
	
	/**
	 * Returns agent's action.
	 * 
	 * @return the action of the agent
	 */
	IAction getAction();
	
	/**
	 * Returns the agent in the partnership.
	 * 
	 * @return the partner of the agent
	 */
	IAgent getAgent();

}
