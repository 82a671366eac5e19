package torralia.game_theory.tmp.lib.util;

/**
 * The agent that can follow the best response strategy. 
 */
public abstract class Agent implements BestResponse {
	
	/**
	 * Position of this agent within the game's agent array.
	 */
	public int INDEX;
	public Payoffs PAYOFFS;
	
	// -------------------------------------------------------------------------
	
	public Agent(int index, Payoffs payoffs) {
		super();
		INDEX = index;
		PAYOFFS = payoffs;
	}

	// -------------------------------------------------------------------------
	
}
