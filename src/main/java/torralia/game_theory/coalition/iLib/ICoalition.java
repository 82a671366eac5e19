package torralia.game_theory.coalition.iLib;

import java.util.Set;

/**
 * A coalition of players in a game. 
 */
public interface ICoalition {
	/**
	 * Sets the set of player indices forming the coalition.
	 * 
	 * @param coalitionSet - coalition set.
	 */
	public void setCoalitionSet(final Set<Integer> coalitionSet);
	
		
	/**
	 * Returns the set of player indices forming the coalition.
	 * 
	 * @return coalition set.
	 */
	public Set<Integer> getCoalitionSet();
	
		
}
