package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4;

import java.util.Collection;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;

/**
 * <p><b>Normal (a.k.a. strategic) form game.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.4. Normal form game.
 */

public interface IGameNormal extends IGame<Map<IPlayer,IAction<String>>,String> {

	/**
	 * Return set of actions of player <i>p</i>
	 * @param p player <i>p</i>
	 * @return actions of player <i>p</i>
	 */
	public Collection<IAction<String>> getPlayerActions(IPlayer p);

	/**
	 * Set actions of player <i>p</i>
	 * @param p player <i>p</i>
	 * @param actions actions of player <i>p</i>
	 */
	public void setPlayerActions(IPlayer p, Collection<IAction<String>> actions);

	/**
	 * Returns the player owning the action
	 *  
	 * @param action the action
	 * @return player owning the action
	 */
	public IPlayer getPlayer(IAction<String> action);
}
