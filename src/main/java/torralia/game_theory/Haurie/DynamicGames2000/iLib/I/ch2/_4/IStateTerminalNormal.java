package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;

/**
 * <p><b>Terminal state of the normal-form game.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.4. Normal form game.
 * 
 */

public interface IStateTerminalNormal extends IStateTerminal<Map<IPlayer,IAction<String>>> {
	
}
