/*
 * Contract for scoring one agent's outcome in an extensive game, given the ordered names of the
 * visited nodes and the actions taken along them.
 */
package torralia.game_theory.tmp.lib.extensive.perfect_info;

import java.util.LinkedList;

import torralia.game_theory.tmp.lib.util.Action;
import torralia.game_theory.tmp.lib.util.Agent;

/**
 * Payoffs used for extensive form games.
 */
public interface Payoffs {
	
	public double utility(Agent agt, LinkedList<String> ordernodes, LinkedList<Action> actions);
	
}
