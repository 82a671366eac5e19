package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;

/**
 * <p><b>Terminal state of the extensive form game.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.2. Representation in extensive form.
 * 
 */

public interface IStateTerminalExtensive<X> extends IStateExtensive<X>, IStateTerminal<X> {
	
}
