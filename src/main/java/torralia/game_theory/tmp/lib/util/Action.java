package torralia.game_theory.tmp.lib.util;

/**
 * The action of the general game. 
 */
public abstract class Action {
	
	// -------------------------------------------------------------------------

	public Action() {
		// Marker base for actions; carries no state.
		super();
	}

	// -------------------------------------------------------------------------
	
	
}
