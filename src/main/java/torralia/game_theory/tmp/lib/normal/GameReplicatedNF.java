package torralia.game_theory.tmp.lib.normal;

import torralia.game_theory.tmp.lib.util.Action;
import torralia.game_theory.tmp.lib.util.Agent;
import torralia.game_theory.tmp.lib.util.Payoffs;

/**
 * The game in a normal form with a set of interacting replicator
 * agents using the best response strategy
 */
public class GameReplicatedNF extends GameNormalForm {
	
	public int NUM_ITERATIONS = 0;
	public int MAX_NUM_ITERATIONS = 10;
	public double DISEQ_EPS = 0.1;
	
	// -------------------------------------------------------------------------

	public GameReplicatedNF(Agent[] agts, Action[] acts, Payoffs p) {
		super(agts, acts, p);
	}

	public GameReplicatedNF() {
		super();
	}


	@Override
	public Action[] pureStrategyEquilibrium() {
		double eps = 1.0;
		Action prev;
		int i, j;
		// NUM_ITERATIONS is never reset, so a second call continues from the earlier count.
		while (eps > DISEQ_EPS && NUM_ITERATIONS<MAX_NUM_ITERATIONS) {      
			// disequilibrium agents update
			for (i=0, j=0; j<AGENTS.length; i=nextAgent(i), j++) {
				prev = ACTIONS[i];
				// ACTIONS is overwritten in place, so later agents in the same pass respond to the
				// updated profile.
				ACTIONS[i] = AGENTS[i].pureStrategy(AGENTS, ACTIONS);
				updateBelieves(AGENTS[i], prev, ACTIONS[i]);
			}
			// check equilibrium:
			eps = shareOfIrrationalAgents();
			// IS_EQUILIBRIUM is only ever set to true here, never cleared.
			if (eps <= DISEQ_EPS)
				IS_EQUILIBRIUM = true;
			NUM_ITERATIONS++;
		}
		return ACTIONS;
	}

	@Override
	public double[][] mixedStrategyEquilibrium() {
		return null;
	}
	
	/**
	 * Update agent's beliefs to a new state where
	 * the agent changes its state from <code>old_</code>
	 * to <code>new_</code>.
	 */
	public void updateBelieves(Agent agt, Action old_, Action new_) {
	}

	/**
	 * Share of the agents that do not follow their best
	 * response strategy. 
	 */
	public double shareOfIrrationalAgents() {
		int num = 0;
		for (int i=0; i<AGENTS.length; i++) {
			Agent agt = AGENTS[i];
			Action act = agt.pureStrategy(AGENTS, ACTIONS);
			// The 1E-12 margin stops rounding noise counting an agent as deviating when its action
			// already ties the best response.
			if (PAYOFFS.utility(agt, act, AGENTS, ACTIONS) > PAYOFFS.utility(agt, ACTIONS[i], AGENTS, ACTIONS)+1E-12)
				num++;	
		}
		// With no agents this divides zero by zero and returns NaN.
		return (double) num/AGENTS.length;
	}

	/**
	 * Returns i+1, or 0 once i reaches the last index.
	 */
	public int nextAgent(int i) {
		if (i >= AGENTS.length-1)
			return 0;
		return i+1;
	}

}
