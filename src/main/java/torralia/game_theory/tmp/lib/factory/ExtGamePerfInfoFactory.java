/*
 * Graph factory extended with static marker strings that label the state, player and
 * action-to-state fields of node text.
 */
package torralia.game_theory.tmp.lib.factory;

import dalnero.lib.math.graphs.factory.GraphFactory;

public class ExtGamePerfInfoFactory extends GraphFactory {
	// split symbols for nodes:
	public static String snode = "state:";
	public static String sname = "player=";
	public static String sarcs_nodes = "action->state=";
}
