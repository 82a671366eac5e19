/*
 * Holds an n-player normal-form game whose terminal states are maps from each player to the action
 * that player chose, and renders it as text. setPlayerActions fills a table from each player to
 * the actions they own. getPlayerActions and getPlayer read that table in both directions.
 * toString prints the players, actions and ownership table from the inherited game fields. For
 * exactly two players it also prints a payoff grid built from the inherited terminal states and
 * payoffs.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormal;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Game;

/**
 * 
 *  class for n-player non-cooperative game in the normal form
 *
 */
@SuppressWarnings("serial")
public class GameNormal extends Game<Map<IPlayer, IAction<String>>, String> implements IGameNormal {

	// Player -> Collection<Action>;
	private Map<IPlayer, Collection<IAction<String>>> playerActionsMapping;
	
	/**
	 * Starts with an empty ownership table and an empty terminal-state list, so toString can run
	 * before any payoffs or states are set.
	 */
	public GameNormal() {
		super();
		this.playerActionsMapping = new Hashtable<>();
		this.statesTerminal = new ArrayList<>();
	}
	
	@Override
	public Collection<IAction<String>> getPlayerActions(IPlayer player) {
		return playerActionsMapping.get(player);
	}

	@Override
	public void setPlayerActions(IPlayer player, Collection<IAction<String>> actionList) {
		playerActionsMapping.put(player, actionList);
	}

	/**
	 * Linear scan over the owners. It returns the first player whose collection contains the
	 * action, or null if none does. Hashtable key order is unspecified, so if an action is listed
	 * under two players, which one is returned is not defined.
	 */
	@Override
	public IPlayer getPlayer(IAction<String> action) {
		for(IPlayer player: playerActionsMapping.keySet()) {
			if(playerActionsMapping.get(player).contains(action)) return player;
		}
		return null;
	}

	/**
	 * Builds four brace-delimited blocks in a fixed order: players, actions, ownership and
	 * payoffs. Items are comma-joined by checking whether the running index is still zero.
	 */
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		String str;
		int i;
		{	//players
			i = 0;
			strBuilder.append("{players: \r\n\t");
			for(IPlayer player: players) {
				str = (i == 0)? "":",";
				strBuilder.append(str + player.getLabel());
				i++;
			}
			strBuilder.append("}\r\n");
		}
		{	//action set
			i = 0;
			strBuilder.append("{actions set: \r\n\t");
			for(IAction<String> action: actions) {
				str = (i == 0)? "":",";
				strBuilder.append(str + action.getLabel());
				i++;
			}
			strBuilder.append("}\r\n");
		}
		{	//player <-> action mapping
			i = 0;
			strBuilder.append("{player - action mapping: \r\n");
			for(IPlayer player: playerActionsMapping.keySet()) {
				// Iterating this collection requires every mapped player to have a non-null action
				// list.
				Collection<IAction<String>> actionList = playerActionsMapping.get(player);
				strBuilder.append("\t" + player.getLabel() + "->(");
				int j = 0;
				for(IAction<String> action: actionList) {
					str = (j == 0)? "":",";
					strBuilder.append(str + action.getLabel());
					j++;
				}
				// The block's closing brace follows only the entry whose index equals
				// players.size() - 1. With fewer ownership entries than players, this block gets
				// no closing brace.
				str = (i == players.size() - 1)? "}":";";
				strBuilder.append(")" + str + "\r\n");
				i++;
			}
		}
		{	//state <-> game value mapping
			// Only two-player games get a payoff body and closing brace. For any other player
			// count, just the "{payoffs:" header is written.
			i = 0;
			strBuilder.append("{payoffs: \r\n");
			//if 2 player game
			if(players.size() == 2) {
				strBuilder.append(this.toStringTwoPlayerPayoffs());
				strBuilder.append("} \r\n");
			}
		}
		return strBuilder.toString();
	}
	
	/**
	 * converts 2 player game normal payoffs into string:
	 * <br>;Right;Left
	 * <br>Up;(u<sub>11</sub>, v<sub>11</sub>);(u<sub>12</sub>, v<sub>12</sub>)
	 * <br>Down;(u<sub>21</sub>, v<sub>21</sub>);(u<sub>22</sub>, v<sub>22</sub>)
	 * */
	private String toStringTwoPlayerPayoffs() {
		StringBuilder strBuilder = new StringBuilder();
		// Player 0 supplies the row labels and player 1 the column labels, so list order decides
		// the table's orientation.
		IPlayer playerLeft = this.players.get(0);
		IPlayer playerTop = this.players.get(1);
		//prepare payoffs table <PLayerLeftAction, <PlayerTopAction, [leftPayoff, topPayoff]
		Hashtable<IAction<String>, Hashtable<IAction<String>, Double[]>> payoffTable =  new Hashtable<>();
		// Indexes each terminal state's payoff pair by row action, then column action. A later
		// state with the same action pair overwrites the earlier cell.
		for(IStateTerminal<Map<IPlayer, IAction<String>>> state: this.statesTerminal) {
			Map<IPlayer, IAction<String>> stateActions = state.getState();
			IAction<String> actionLeft = stateActions.get(playerLeft);
			IAction<String> actionTop = stateActions.get(playerTop);
			Map<IPlayer, Double> valuesTable = this.payoffs.value(state);
			Double[] arrValues = new Double[2];
			arrValues[0] = valuesTable.get(playerLeft);
			arrValues[1] = valuesTable.get(playerTop);
			if(payoffTable.containsKey(actionLeft)) {
				payoffTable.get(actionLeft).put(actionTop, arrValues);
			} else {
				Hashtable<IAction<String>, Double[]> actionPayoffs = new Hashtable<>();
				actionPayoffs.put(actionTop, arrValues);
				payoffTable.put(actionLeft, actionPayoffs);
			}
		}
		Collection<IAction<String>> actionsPlayerLeft = this.getPlayerActions(playerLeft);
		Collection<IAction<String>> actionsPlayerTop = this.getPlayerActions(playerTop);
		
		//; top actions
		for(IAction<String> action: actionsPlayerTop) {
			strBuilder.append(";" + action.getLabel());
		}
		strBuilder.append("\r\n");
		// left actions
		for(IAction<String> actionLeft: actionsPlayerLeft) {
			strBuilder.append(actionLeft.getLabel());
			for(IAction<String> actionTop: actionsPlayerTop) {
				// Any action pair with no terminal state is printed as "(NaN, NaN)". Otherwise the
				// cell uses Double.toString, e.g. "; (3.0,1.0)".
				if(payoffTable.containsKey(actionLeft) && payoffTable.get(actionLeft).containsKey(actionTop)) {
					Double[] values = payoffTable.get(actionLeft).get(actionTop);
					strBuilder.append("; (" + values[0] + "," + values[1] + ")");
				} else {
					strBuilder.append("; (NaN, NaN)");
				}
			}
			strBuilder.append("\r\n");
		}
		
		return strBuilder.toString();
	}

	
}
