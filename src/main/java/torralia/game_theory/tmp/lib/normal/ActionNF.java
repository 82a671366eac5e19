package torralia.game_theory.tmp.lib.normal;

import torralia.game_theory.tmp.lib.util.Action;

/**
 * The action used in the normal form games
 */
public class ActionNF extends Action {
	
	/**
	 * Position of this action in its action set.
	 */
	public int INDEX;

	public ActionNF(int index) {
		super();
		INDEX = index;
	}

}
