/*
 * Normal-form agent that finds best responses by scoring every action in ACTION_SET with its
 * Payoffs against the current profile. pureStrategy returns the first action with the highest
 * utility, while mixedStrategy returns every action that stays within UTIL_EPS of the running
 * best. Both reset INDIRECT_UTILITY and leave the best utility there, so callers can read it right
 * after either call.
 */
package torralia.game_theory.tmp.lib.normal;

import java.util.Iterator;
import java.util.LinkedList;

import torralia.game_theory.tmp.lib.util.Action;
import torralia.game_theory.tmp.lib.util.Agent;
import torralia.game_theory.tmp.lib.util.Payoffs;

/**
 * Best response for the agent used in the normal form games
 */
public class AgentNF extends Agent {

	public Action[] ACTION_SET;
	/**
	 * Best utility found by the most recent strategy call; negative infinity before any call.
	 */
	public double INDIRECT_UTILITY = Double.NEGATIVE_INFINITY;

	public double UTIL_EPS = 1E-6;
	
	// -------------------------------------------------------------------------

	public AgentNF(int index, Payoffs payoffs, Action[] actionSet) {
		super(index, payoffs);
		ACTION_SET = actionSet;
	}


	@Override
	public Action pureStrategy(Agent[] agents, Action[] profile) {
		// evaluate the best response of the agent
		Action a, ahat = null;
		double u;
		INDIRECT_UTILITY = Double.NEGATIVE_INFINITY;
		// With an empty ACTION_SET the loop never runs and null is returned.
		for (int i=0; i<ACTION_SET.length; i++) {
			a = ACTION_SET[i];
			u = this.PAYOFFS.utility(this, a, agents, profile);
			if (u > INDIRECT_UTILITY) {
				INDIRECT_UTILITY = u;
				ahat = a;
			}
		}
		return ahat;
	}

	@Override
	public Action[] mixedStrategy(Agent[] agents, Action[] profile) {
		// evaluate the best response of the agent
		Action act;
		Action[] ahat;
		double u;
		LinkedList<Action> ahat_list = new LinkedList<Action>();
		INDIRECT_UTILITY = Double.NEGATIVE_INFINITY;
		for (int i=0; i<ACTION_SET.length; i++) {
			act = ACTION_SET[i];
			u = PAYOFFS.utility(this, act, agents, profile);
			// Example with UTIL_EPS 1E-6 and a best of 5.0: a utility of 5.0000005 joins the list
			// and raises the best, while 5.1 first clears the list and then becomes the only
			// entry.
			if (u > INDIRECT_UTILITY-UTIL_EPS) {
				if (u > INDIRECT_UTILITY+UTIL_EPS)
					ahat_list = new LinkedList<Action>();
				if (u > INDIRECT_UTILITY)
					INDIRECT_UTILITY = u;
				ahat_list.add(act);
			}
		}
		ahat = new Action[ahat_list.size()];
		Iterator<Action> iter = ahat_list.iterator();
		int i = 0;
		while(iter.hasNext()) {
			ahat[i] = iter.next();
			i++;
		}
		return ahat;
	}

	public double utility(Action act, Agent[] agents, Action[] profile) {
		return PAYOFFS.utility(this, act, agents, profile);
	}

	/**
	 * Returns one utility for each action, in the same order as ACTION_SET.
	 */
	public double[] utility(Agent[] agents, Action[] profile) {
		double[] u = new double[ACTION_SET.length];
		for (int i=0; i<ACTION_SET.length; i++)
			u[i] = PAYOFFS.utility(this, ACTION_SET[i], agents, profile);
		return u;
	}

}
