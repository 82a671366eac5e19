/*
 * Builds a normal-form game from labelled text sections by creating each element reflectively from
 * caller-supplied classes. parseGameNormal runs the parsers in a fixed order. Players and actions
 * are created first, so the ownership section can resolve labels against them. The ownership lists
 * are built next, because the two-player payoff parser maps table rows and columns to positions in
 * those lists. Every parser skips malformed input rather than failing. Payoffs are parsed only
 * when exactly two players were created.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormalFactory;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IStateTerminalNormal;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * 
 *  class for factory of n-player non-cooperative game in the normal form
 *
 */
public class GameNormalFactory implements IGameNormalFactory {

	

	@Override
	public <Game extends IGameNormal, Player extends IPlayer, SetNodeAction extends ISetNode<String>, SetNodeState extends ISetNode<Map<IPlayer, IAction<String>>>, State extends IState<Map<IPlayer, IAction<String>>>, StateTerminal extends IStateTerminalNormal, Action extends IAction<String>, Payoffs extends IPayoffs<Map<IPlayer, IAction<String>>>>
	IGameNormal parseGameNormal(Class<Game> gameClass, Class<Player> playerClass, Class<SetNodeAction> setNodeActionClass, Class<SetNodeState> setNodeStateClass,
			Class<State> stateClass, Class<StateTerminal> stateTerminalClass, Class<Action> actionClass, Class<Payoffs> payoffsClass, 
			Map<GameElement, String> gameData) {
		// Any reflective creation failure of the game object prints a stack trace and makes the
		// method return null.
		try {
			IGameNormal game = gameClass.newInstance();
			this.setGamePlayers(game, playerClass, gameData.get(GameElement.PLAYERS));
			this.setGameActions(game, setNodeActionClass, actionClass, gameData.get(GameElement.ACTIONS));
			// Must run after players and actions are set, since it looks both up by label on the
			// game.
			this.setGamePlayerActionMapping(game, gameData.get(GameElement.ACTION_PLAYER_MAPPING));
			// Counts the players actually created, which may be fewer than the labels if some
			// failed to instantiate.
			int nPlayers = game.getPlayers().size();
			if(nPlayers == 2) {
				this.setTwoPlayerGamePayoffs(game, payoffsClass, setNodeStateClass, stateTerminalClass, gameData.get(GameElement.PAYOFFS));
			}
			
			return game;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Always returns false, whatever the game or data.
	 */
	@Override
	public boolean isValidGame(IGameNormal game, Map<String, String> gameData) {
		return false;
	}
	
	/**
	 * parses string and sets the players to game
	 * @param strPlayers is string formated : "Player 1; Player 2; ..."
	 * */
	private <Player extends IPlayer> void setGamePlayers(IGameNormal game, Class<Player> playerClass, 
			 String strPlayers) {
		// Each ";"-separated label is trimmed and becomes one player. A label whose instance
		// cannot be created is skipped with a stack trace.
		String[] arrPlayerLabels = strPlayers.split(";");
		List<IPlayer> listPlayers = new ArrayList<IPlayer>();
		for(String lblPlayer: arrPlayerLabels) {
			try {
				IPlayer player = playerClass.newInstance();
				player.setLabel(lblPlayer.trim());
				listPlayers.add(player);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		game.setPlayers(listPlayers);
	}
	
	/**
	 * Creates one action per ";"-separated label and links them into a doubly linked chain in
	 * input order via setPrev and setNext. Each action is given the set-node class before its
	 * label is set.
	 */
	private <Action extends IAction<String>, SetNode extends ISetNode<String>> void setGameActions(IGameNormal game, Class<SetNode> setNodeClass, Class<Action> actionClass, String strActions) {
		String[] arrActionLabels = strActions.split(";");
		List<IAction<String>> listActions = new ArrayList<IAction<String>>();
		IAction<String> prev = null;
		for(String lblAction: arrActionLabels) {
			try {
				IAction<String> action = actionClass.newInstance();
				action.setSetNode(setNodeClass);
				if(prev != null) {
					action.setPrev(prev);
					prev.setNext(action);
				}
				action.setLabel(lblAction.trim());
				listActions.add(action);
				prev = action;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		game.setActions(listActions);
	}
	
	/**
	 * Reads ";"-separated entries of the form "action->player". Entries that do not split into
	 * exactly two parts, or whose labels match no known action or player, are skipped. Each
	 * player's list keeps entry order. For example, "Up->P1; Down->P1" gives P1 the list [Up,
	 * Down].
	 */
	private void setGamePlayerActionMapping(IGameNormal game, String strPlayerActions) {
		Map<IPlayer, List<IAction<String>>> playerActionsMapping = new Hashtable<>();
		for(String strActionPlayer: strPlayerActions.split(";")) {
			String[] arrActionPlayer = strActionPlayer.trim().split("->");
			if(arrActionPlayer.length == 2) {
				String actionLabel = arrActionPlayer[0].trim();
				String playerLabel = arrActionPlayer[1].trim();
				IAction<String> action = game.getAction(actionLabel);
				IPlayer player = game.getPlayer(playerLabel);
				if(player != null && action != null) {
					if(playerActionsMapping.containsKey(player)) {
						playerActionsMapping.get(player).add(action);
					} else {
						List<IAction<String>> playerActions = new ArrayList<>();
						playerActions.add(action);
						playerActionsMapping.put(player, playerActions);
					}
				}
			}
		}
		// Only players with at least one valid entry get a list. Others stay unmapped, so
		// getPlayerActions yields null for them.
		for(IPlayer player: playerActionsMapping.keySet()) {
			game.setPlayerActions(player, playerActionsMapping.get(player));
		}
	}
	
	/**
	 * Parses a two-player payoff table: a header line of column actions, then one line per row
	 * action. Any shape mismatch returns early. A mismatch found midway through the rows discards
	 * all cells parsed so far, because setPayoffs and setStatesTerminal are never reached.
	 */
	private <Payoffs extends IPayoffs<Map<IPlayer, IAction<String>>>, SetNode extends ISetNode<Map<IPlayer, IAction<String>>>,
			StateTerminal extends IStateTerminalNormal> 
	void setTwoPlayerGamePayoffs(IGameNormal game, Class<Payoffs> payoffsClass, Class<SetNode> setNodeClass, Class<StateTerminal> stateTerminalClass, String strPayoffs) {
		try {
			IPayoffs<Map<IPlayer, IAction<String>>> payoffs = payoffsClass.newInstance();
			List<IStateTerminalNormal> statesTerminal = new ArrayList<>();
			// Splitting on "\n" and trimming also removes a trailing "\r". Lines without ";" are
			// dropped as blank or comment lines.
			String[] arrPayoffLabels = strPayoffs.split("\n");
			List<String> listPayoffLabels = new ArrayList<>();
			for(String payoffLabel: arrPayoffLabels){
				if(payoffLabel.trim().contains(";")) {
					listPayoffLabels.add(payoffLabel.trim());
				}
			}
			arrPayoffLabels = listPayoffLabels.toArray(new String[0]);
			
			if(arrPayoffLabels.length <= 1) return;
			//top row, first cell is empty
			String[] arrRow0 = arrPayoffLabels[0].split(";");
			if(arrRow0.length <= 1) return;
			// The column player is whoever owns the action labelled in the header's second cell.
			// The row player is found the same way from the first cell of the next line.
			IPlayer playerTop = game.getPlayer(game.getAction(arrRow0[1].trim()));
			if(playerTop == null) return;
			Collection<IAction<String>> playerTopActionList = game.getPlayerActions(playerTop);
			String[] arrRow1 = arrPayoffLabels[1].split(";");
			if(arrRow1.length <= 1) return;
			IPlayer playerLeft = game.getPlayer(game.getAction(arrRow1[0].trim()));
			if(playerLeft == null) return;
			Collection<IAction<String>> playerLeftActionList = game.getPlayerActions(playerLeft);
			// The table must have exactly one header line plus one line per action of the row
			// player.
			if(arrPayoffLabels.length != 1 + playerLeftActionList.size()) return;
			
			int irow = 0, jcol;
			for(String payoffLabel: arrPayoffLabels) {
				if(irow >= 1) {
					String[] arrPayoffsRow = payoffLabel.trim().split(";");
					// Each row needs one label cell plus one cell per column action.
					if(arrPayoffsRow.length != 1 + playerTopActionList.size()) return;
					// Rows and columns are matched by position in the ownership lists, not by the
					// labels written in the table. The cast relies on those lists being the
					// ArrayLists built by setGamePlayerActionMapping.
					IAction<String> playerLeftAction = ((List<IAction<String>>)playerLeftActionList).get(irow - 1);
					
					jcol = 0;
					for(String strUij: arrPayoffsRow) {
						if(jcol >= 1) {
							//actions
							IAction<String> playerTopAction = ((List<IAction<String>>)playerTopActionList).get(jcol - 1);
							Map<IPlayer, IAction<String>> stateActions = new Hashtable<>();
							stateActions.put(playerLeft, playerLeftAction);
							stateActions.put(playerTop, playerTopAction);
							IStateTerminalNormal stateTerminal = stateTerminalClass.newInstance();
							stateTerminal.setLabel("(" + playerLeftAction.getLabel() + "," + playerTopAction.getLabel() + ")");
							stateTerminal.setSetNode(setNodeClass);
							stateTerminal.setState(stateActions);
							//values (u_left; u_top)
							String[] arrUij = strUij.replaceAll("[()]", "").trim().split(",");
							Map<IPlayer, Double> values = new Hashtable<>();
							if(arrUij.length == 1) {
								try {
									Double u = Double.parseDouble(arrUij[0].trim());
									values.put(playerLeft, u);
									values.put(playerTop, -u);
								} catch(NumberFormatException e) {
									values.put(playerLeft, Double.NaN);
									values.put(playerTop, Double.NaN);
								}
							} else if(arrUij.length == 2) {
								try {
									Double uLeft = Double.parseDouble(arrUij[0].trim());
									Double uTop = Double.parseDouble(arrUij[1].trim());
									values.put(playerLeft, uLeft);
									values.put(playerTop, uTop);
								} catch(NumberFormatException e) {
									values.put(playerLeft, Double.NaN);
									values.put(playerTop, Double.NaN);
								}
								
							} else {
								values.put(playerLeft, Double.NaN);
								values.put(playerTop, Double.NaN);
							}
							
							payoffs.setValue(values, stateTerminal);
							statesTerminal.add(stateTerminal);
						}
						jcol++;
					}
					
				}
				irow++;
			}
			
			// The payoffs and terminal states are stored only when every row and cell had the
			// expected shape.
			game.setPayoffs(payoffs);
			game.setStatesTerminal(statesTerminal);

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
