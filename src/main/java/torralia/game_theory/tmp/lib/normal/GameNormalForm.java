/*
 * Abstract normal-form game that shares the agents, their current action profile and a payoff
 * function with subclasses, which implement the pure and mixed equilibrium searches. ACTIONS[i] is
 * read as the action of AGENTS[i]. The two-argument constructor leaves ACTIONS null, and
 * IS_EQUILIBRIUM starts false until a subclass sets it.
 */
package torralia.game_theory.tmp.lib.normal;

import torralia.game_theory.tmp.lib.util.Action;
import torralia.game_theory.tmp.lib.util.Agent;
import torralia.game_theory.tmp.lib.util.Payoffs;

public abstract class GameNormalForm {
	
	public Agent[] AGENTS;
	public Action[] ACTIONS;
	public Payoffs PAYOFFS;
	
	public boolean IS_EQUILIBRIUM = false;
	
	// -------------------------------------------------------------------------

	public GameNormalForm() {
		super();
	}

	public GameNormalForm(Agent[] agts, Payoffs payoffs) {
		super();
		AGENTS = agts;
		PAYOFFS = payoffs;
	}

	public GameNormalForm(Agent[] agts, Action[] acts, Payoffs payoffs) {
		super();
		AGENTS = agts;
		ACTIONS = acts;
		PAYOFFS = payoffs;
	}

	// -------------------------------------------------------------------------
	
	public abstract Action[] pureStrategyEquilibrium();

	public abstract double[][] mixedStrategyEquilibrium();


}
