/*
 * Extends the graph game with a discrete set of action profiles and a payoff table, both stored at
 * construction. Subclasses supply br, a best response for index t, and inherit a super constructor
 * that leaves NUM_PLAYERS and BETA unset.
 */
package torralia.game_theory.tmp.lib.extensive.perfect_info;

import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;

public abstract class GameSeqMoves extends GamePerfectInfo {

	private ISetDiscreteRn ACTION_PROFILES;
	private Double[][] PAYOFFS;
	private Double[][][] VALUE;

	// -------------------------------------------------------------------------
	
	public GameSeqMoves(ISetDiscreteRn profiles, Double[][] payoffs) {
		super();
		ACTION_PROFILES = profiles;
		PAYOFFS = payoffs;
	}

	// -------------------------------------------------------------------------

	/**
	 * (marginal) best response
	 * @param t
	 * @return
	 */
	public abstract int br(int t);

	// -------------------------------------------------------------------------

}
