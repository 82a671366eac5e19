package torralia.game_theory.tmp.lib.util;

/**
 * Payoffs for normal form and other games
 */
public interface Payoffs {
	
	/**
	 * Utility of agt playing act while the others play the matching entries of profile.
	 */
	public double utility(Agent agt, Action act, Agent[] agents, Action[] profile);
	
}
