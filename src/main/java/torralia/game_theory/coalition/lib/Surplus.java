/*
 * Base surplus whose parameter hooks do nothing: setParameter ignores its input and getParameter
 * always returns null.
 */
package torralia.game_theory.coalition.lib;

import torralia.game_theory.coalition.iLib.ISurplus;

public abstract class Surplus implements ISurplus {

	@Override
	public void setParameter(String name, Object value)
			throws ClassCastException {
	}

	@Override
	public Object getParameter(String name) {
		return null;
	}

}
