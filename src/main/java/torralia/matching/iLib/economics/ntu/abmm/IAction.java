package torralia.matching.iLib.economics.ntu.abmm;

/**
 * The {@link IAction} defines the agent's actions.
 */
public interface IAction {

	/**
	 * Sets the action identifier.
	 * 
	 * @param id
	 */
	void setId(String id);

	/**
	 * Returns the action identifier.
	 * 
	 * @return the action identifier.
	 */
	String getId();
	
}
