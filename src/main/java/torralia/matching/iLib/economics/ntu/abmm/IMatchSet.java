package torralia.matching.iLib.economics.ntu.abmm;

import java.util.List;
import java.util.Map;

/**
 * The {@link IMatchSet} defines a set of matches.
 */
public interface IMatchSet {

	/**
	 * Adds a new match to the matching set.
	 * 
	 * @param agent
	 * @param action
	 */
	void addMatch(IAgent agent, IAction action);
	
	/**
	 * Adds a new match to the matching set.
	 * 
	 * @param match
	 */
	void addMatch(IMatch match);

	/**
	 * Removes a match between <code>agent</code> and
	 * <code>action</code>.
	 * 
	 * @param agent
	 * @param action
	 */
	void removeMatch(IAgent agent, IAction action);

	/**
	 * Removes a match <code>match</code>.
	 * 
	 * @param match
	 */
	void removeMatch(IMatch match);	
	
	/**
	 * Returns <code>true</code> if the matching set contains agent.
	 * 
	 * @param agent
	 * @return <code>true</code> if the agent is in the matching set
	 */
	boolean hasAgent(IAgent agent);	

	/**
	 * Returns <code>true</code> if the matching set contains action.
	 * 
	 * @param action
	 * @return <code>true</code> if the action is in the matching set
	 */
	boolean hasAction(IAction action);	

	/**
	 * Returns <code>true</code> if the matching set contains agent-action match.
	 * 
	 * @param agent
	 * @param action
	 * @return <code>true</code> if the match is in the matching set
	 */
	boolean hasMatch(IAgent agent, IAction action);
	
	/**
	 * Returns match.
	 * 
	 * @param agent
	 * @param action
	 * @return match between <code>agent</code> and <code>action</code>.
	 */
	IMatch getMatch(IAgent agent, IAction action);

	/**
	 * Returns all matches with <code>action</code>;
	 * 
	 * @param action
	 * @return the matches
	 */
	Map<IAgent, IMatch> getMatches(IAction action);

	/**
	 * Returns all matches with <code>agent</code>.
	 * 
	 * @param agent
	 * @return the matches
	 */
	Map<IAction, IMatch> getMatches(IAgent agent);	
	
	/**
	 * Returns the matching set.
	 * 
	 * @return the match list
	 */
	List<IMatch> getMatches();
	
}
