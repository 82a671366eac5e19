package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * <p><b>Normal (or strategic) form game factory.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.4. Normal form game.
 * 
 */

public interface IGameNormalFactory {
	
	/**
	 * Parses the normal game.
	 * 
	 * @param <Game> the generic game type
	 * @param <Player> the generic player type
	 * @param <SetNodeAction> the generic action set type
	 * @param <SetNodeState> the generic state set type
	 * @param <State> the generic state type
	 * @param <StateTerminal> the generic terminal state type
	 * @param <Action> the generic action type
	 * @param <Payoffs> the generic payoffs type
	 * @param gameClass the game class
	 * @param playerClass the player class
	 * @param setNodeActionClass the actions set node class
	 * @param setNodeStateClass the states set node class
	 * @param stateClass the state class
	 * @param stateTerminalClass the terminal state class
	 * @param actionClass the action class
	 * @param payoffsClass the payoff class
	 * @param labels the game labels
	 * @return normal form game
	 */
	public <Game extends IGameNormal, 	
	Player extends IPlayer, 
	SetNodeAction extends ISetNode<String>,
	SetNodeState  extends ISetNode<Map<IPlayer,IAction<String>>>,
	State extends IState<Map<IPlayer,IAction<String>>>,
	StateTerminal extends IStateTerminalNormal,
	Action extends IAction<String>,
	Payoffs extends IPayoffs<Map<IPlayer,IAction<String>>>>
	                               IGameNormal parseGameNormal(
			Class<Game> gameClass,
			Class<Player> playerClass, 	
			Class<SetNodeAction> setNodeActionClass,
			Class<SetNodeState> setNodeStateClass, 
			Class<State> stateClass,
			Class<StateTerminal> stateTerminalClass, 
			Class<Action> actionClass,
	        Class<Payoffs> payoffsClass,
			Map<GameElement,String> labels);
	
	/**
	 * Checks if the game structure is correct.
	 * 
	 * @param game the game
	 * @param labels the game labels
	 * @return true, if the game structure is correct
	 */
	public boolean isValidGame(IGameNormal game, Map<String, String> labels);
	
}
