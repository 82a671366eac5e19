/*
 * Simulates an education signalling game: agents of several ability types pick an education level
 * and earn the mean type believed to choose that level, minus a type-dependent cost. setGame
 * builds payoffs, actions, agents and initial counts in that order. updateBelieves keeps
 * per-action type counts and beliefs current as single agents switch. An action's belief comes
 * from its counts only while more than MIN_NUM_AGENTS agents play it, and from INITIAL_BELIEFS
 * otherwise; PayoffsEdu reads these shared arrays directly.
 */
package torralia.game_theory.tmp.app.normal.examples;

import torralia.game_theory.tmp.lib.normal.ActionNF;
import torralia.game_theory.tmp.lib.normal.AgentNF;
import torralia.game_theory.tmp.lib.normal.GameReplicatedNF;
import torralia.game_theory.tmp.lib.util.Action;
import torralia.game_theory.tmp.lib.util.Agent;
import torralia.game_theory.tmp.lib.util.Payoffs;

import dalnero.lib.math.algebra.matrix.old.IMatrix;

public class SygnallingWithEducation extends GameReplicatedNF {

	//////////////////////////// Public fields /////////////////////////////

	// type space
	public double[] THETA = {1,2};
	public int[] THETA_INDEX;
	
	// education costs
	public double[][] EDU_COST = {{0.0, 0.0}, {0.7, 0.5}};
	
	// number of agents
	public int[] NUM_AGENTS = {30, 20};

	// aggregate action profile
	public int[][] ACTIONS_AGG = new int[EDU_COST.length][THETA.length];
	/**
	 * EDU_COST above is indexed [action][type], so its rows set the number of actions; setGame
	 * replaces both count arrays with zeroed ones.
	 */
	public int[] ACTIONS_TOTAL = new int[EDU_COST.length];
	
	// action set
	public Action[] ACTION_SET;
	
	// initial beliefs
	public double[][] BELIEFS;
	/**
	 * One row per action, giving the type distribution used while too few agents play it; by
	 * default action 0 points to type 0 and action 1 to type 1.
	 */
	public double[][] INITIAL_BELIEFS = {{1, 0}, {0, 1}};
	
	// status parameters
	public int MIN_NUM_AGENTS = 2;
	
	//////////////////////////// Constructor /////////////////////////////

	public SygnallingWithEducation() {
		setGame(THETA, EDU_COST, NUM_AGENTS, INITIAL_BELIEFS);
	}

	public SygnallingWithEducation(double[] theta, double[][] edu, int[] num_agts, double[][] beliefs) {
		setGame(theta, edu, num_agts, beliefs);
	}

	//////////////////////////// Public methods /////////////////////////////

	/**
	 * Method for constructing new beliefs based on old ones and
	 * two agents with old and updated positions.
	 */
	@Override
	public void updateBelieves(Agent agt, Action old_, Action new_) {

		int index = ((AgentEdu) agt).THETA_INDEX;
		int act_old = ((ActionNF) old_).INDEX;
		int act_new = ((ActionNF) new_).INDEX;
				 
		// update old action
		ACTIONS_AGG[act_old][index] -= 1;
		ACTIONS_TOTAL[act_old] -= 1;

		// update new action
		ACTIONS_AGG[act_new][index] += 1;
		ACTIONS_TOTAL[act_new] += 1;
		
		// updated belief according to Bayes rule
		if (ACTIONS_TOTAL[act_old] > MIN_NUM_AGENTS) {
			// Example: 18 agents of type 0 and 12 of type 1 give {0.6, 0.4}. While MIN_NUM_AGENTS
			// is not negative, the threshold also keeps the divisor above 0.
			for (int i=0; i<THETA.length; i++) {
				BELIEFS[act_old][i] = (double) ACTIONS_AGG[act_old][i] / ACTIONS_TOTAL[act_old];
			}
		} else {
			for (int i=0; i<THETA.length; i++) {
				BELIEFS[act_old][i] = INITIAL_BELIEFS[act_old][i];
			}
		}
		
		// The new action's row is recomputed only above the threshold; otherwise the method
		// returns and the row keeps its previous values.
		if (ACTIONS_TOTAL[act_new] > MIN_NUM_AGENTS) {
			for (int i=0; i<THETA.length; i++) {
				BELIEFS[act_new][i] = (double) ACTIONS_AGG[act_new][i] / ACTIONS_TOTAL[act_new];
			}
		} else
			return;
	}
	
	/**
	 * Returns payoffs indexed [action][type] by calling utility on the first agent of each type
	 * block; index advances by NUM_AGENTS[j], so with {30, 20} it queries agents 0 and 30.
	 */
	public double[][] utility() {
		double[][] u = new double[EDU_COST.length][THETA.length];
		for (int i=0; i<EDU_COST.length; i++) {
			int index = 0;
			for (int j=0; j<THETA.length; j++) {
				u[i][j] = ((AgentNF) AGENTS[index]).utility(ACTION_SET[i], AGENTS, ACTIONS);
				index += NUM_AGENTS[j]; 
			}
		}
		return u;
	}
	
	//////////////////////////// Private methods /////////////////////////////

	void setActionSet() {
		ACTION_SET = new ActionNF[EDU_COST.length];
		for (int i=0; i<EDU_COST.length; i++) {
			ACTION_SET[i] = new ActionNF(i);
		}
	}

	void setInitialActions() {
		ACTIONS = new ActionNF[AGENTS.length];
		for (int i=0; i<AGENTS.length; i++) {
			// Every agent starts on the first entry of its action set, so with defaults
			// ACTIONS_AGG[0] is {30, 20} and ACTIONS_TOTAL[0] is 50.
			ACTIONS[i] = ((AgentEdu) AGENTS[i]).ACTION_SET[0];
			ACTIONS_AGG[((ActionNF) ACTIONS[i]).INDEX][((AgentEdu) AGENTS[i]).THETA_INDEX] += 1;
			ACTIONS_TOTAL[((ActionNF) ACTIONS[i]).INDEX] += 1;
		}
		// beliefs
		BELIEFS = new double[EDU_COST.length][THETA.length];
		// Same rule as updateBelieves: action 0 gets {0.6, 0.4} from 50 agents, while action 1,
		// played by none, takes INITIAL_BELIEFS[1].
		for (int i=0; i<EDU_COST.length; i++) {
			for (int j=0; j<THETA.length; j++){				
				if (ACTIONS_TOTAL[i] > MIN_NUM_AGENTS) {
					BELIEFS[i][j] = (double) ACTIONS_AGG[i][j] / ACTIONS_TOTAL[i];
				} else {
					BELIEFS[i][j] = INITIAL_BELIEFS[i][j];
				}
			}
		}		
	}

	void setAgents() {
		int total = IMatrix.sum(NUM_AGENTS);
		AGENTS = new AgentEdu[total];
		int theta_index = 0, j = 0;
		for (int i=0; i<total; i++) {
			// j counts the agents already in the current block. Once it reaches
			// NUM_AGENTS[theta_index] the index advances, so each block gets exactly its count.
			// With {30, 20} the result is 30 of type 0 and 20 of type 1.
			if (j < NUM_AGENTS[theta_index]) {
				j++;
			} else {
				theta_index++;
				j = 1;
			}
			AGENTS[i] = new AgentEdu(i,PAYOFFS,ACTION_SET,theta_index);
		}
	}
	
	//////////////////////////// Set/Get methods /////////////////////////////

	public void setTheta(double[] theta) {
		// Each setter rebuilds the whole game through reset, dropping current actions, counts and
		// beliefs.
		THETA = theta;
		reset();
	}
	
	public void setEdu(double[][] edu) {
		EDU_COST = edu;
		reset();
	}
	
	public void setNumAgents(int[] num_agts) {
		NUM_AGENTS = num_agts;
		reset();
	}
	
	/**
	 * Order matters: agents are given PAYOFFS and ACTION_SET, so both must exist before setAgents,
	 * and setInitialActions needs the agents.
	 */
	public void setGame(double[] theta, double[][] edu, int[] num_agts, double[][] b0) {
		
		THETA = theta;
		THETA_INDEX = new int[THETA.length];
		for (int i=0; i<theta.length; i++){
			THETA_INDEX[i] = i;
		}
				
		EDU_COST = edu;
		NUM_AGENTS = num_agts;
		
		ACTIONS_AGG = new int[EDU_COST.length][THETA.length];
		ACTIONS_TOTAL = new int[EDU_COST.length];
		INITIAL_BELIEFS = b0;
		
		PAYOFFS = new PayoffsEdu();
		setActionSet();
		setAgents();
		setInitialActions();
	}

	public void reset() {
		setGame(THETA, EDU_COST, NUM_AGENTS, INITIAL_BELIEFS);
	}

	//////////////////////////// Local Class /////////////////////////////
	
	public class AgentEdu extends AgentNF {

		//////////////////////////// Public fields /////////////////////////////
		
		public int THETA_INDEX;
		
		//////////////////////////// Constructor /////////////////////////////
		
		public AgentEdu(int id, Payoffs payoffs, Action[] actionSet, int th_i) {
			super(id, payoffs, actionSet);
			THETA_INDEX = th_i;
		}
	}
	
	public class PayoffsEdu implements Payoffs {
		
		//////////////////////////// Constructor /////////////////////////////

		public PayoffsEdu() {
		}
	
		//////////////////////////// Public methods /////////////////////////////

		@Override
		public double utility(Agent agt, Action act, Agent[] agents, Action[] profile) {
			if  (act == null)
				return Double.NEGATIVE_INFINITY;
			else {
				double u = 0.0;
				for (int i=0; i<THETA_INDEX.length; i++) {
					// Payoff is the mean of THETA under the chosen action's belief, minus the
					// chooser's cost: action 0 at {0.6, 0.4} gives 1.4, and action 1 at {0, 1}
					// gives 1.3 to type 0 and 1.5 to type 1.
					u = u + BELIEFS[((ActionNF) act).INDEX][i]*THETA[i];
				}
				return u - EDU_COST[((ActionNF) act).INDEX][((AgentEdu) agt).THETA_INDEX];
			}
		}
	}
}
