/*
 * Holds a free-text game description and fixed property-name strings for states, players, actions,
 * state values and terminal states; the constructor stores only the description.
 */
package torralia.game_theory.tmp.lib.extensive.symbolic;

public class SymbolicSeparableExtGame {
	
	public String description;
	
	// Vertex properties
	String state = "state",
		player = "player";
	
	// Edge properties
	String action = "action->state";
	
	// Extensive form state properties
	String vstate = "state values",
		state_term = "terminal state",
		values_term = "terminal values";
	
	// -------------------------------------------------------------------------
	
	public SymbolicSeparableExtGame(String descr) {
		super();
		description = descr;
	}

	// -------------------------------------------------------------------------
	
}
