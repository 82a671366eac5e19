/*
 * Builds an extensive-form game from a map of text entries, one per GameElement, by creating the
 * caller's implementation classes reflectively and filling the game step by step.
 * parseGameExtensive creates the game, then parses players, nature, states, terminal states,
 * actions, strategies, the state-to-player mapping, transitions and payoffs in that order. The
 * strategy, mapping, transition and payoff steps resolve labels through the game's getPlayer,
 * getState and getAction, so they read what the earlier steps stored. Entries are split on ';',
 * and within an entry on ':', '->', ',', '+', '*' or '=' depending on the element. Malformed
 * pieces and labels that resolve to null are skipped.
 */
package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.INature;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensiveFactory;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateTerminalExtensive;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistribution;

/**
 * Has no fields, so every parse builds fresh objects and one instance can serve many games.
 */
public class GameExtensiveFactory implements IGameExtensiveFactory
{

	/**
	 * Returns the filled game, or null when the game class itself cannot be instantiated; a
	 * reflective failure inside a later step is printed and leaves that step's part unset or
	 * partial, but the game is still returned. A missing gameData entry reaches String.split as
	 * null and throws NullPointerException, which is not caught here.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public
	<	Game extends IGameExtensive<String, String>, 
		Player extends IPlayer, 
		Nature extends INature,
		Distribution extends IDistribution<IStateExtensive<String>>,
		SetNode extends ISetNode<String>,
		TreeSetNode extends ITreeNode<String>,
		State extends IStateExtensive<String>, 
		StateTerminal extends IStateTerminalExtensive<String>, 
		Action extends IAction<String>,
		Decision extends IDecision<String>,
		InformationSet extends IInformationSet<String>,
		InformationStructure extends IInformationStructure<String>,
		Strategy extends IStrategy<String, String>,
		Payoffs extends IPayoffs<String>>
	IGameExtensive<String, String> parseGameExtensive(
			// Game class:
			Class<Game> gameClass,
			// Classes:
			Class<Player> playerClass,
			Class<Nature> natureClass,
			Class<Distribution> distributionClass,
			Class<SetNode> setNodeClass,
			Class<TreeSetNode> treeSetNodeClass,
			Class<State> stateClass,
			Class<StateTerminal> stateTerminalClass,
			Class<Action> actionClass,
			Class<Decision> decisionClass,
			Class<InformationSet> infoSetClass,
			Class<InformationStructure> infoStructureClass,
			Class<Strategy> strategyClass,
			Class<Payoffs> payoffsClass,
			// Game data:
			Map<GameElement, String> gameData
			)
	{
		IGameExtensive<String, String> game = null;
		try
		{
			game = gameClass.newInstance();
			
			setGamePlayers(	game, 
							playerClass,
							gameData.get(GameElement.PLAYERS));
			setNature(		game,
							natureClass,
							gameData.get(GameElement.NATURE));
			setGameStates(	game, 
							treeSetNodeClass,
							stateClass,
							gameData.get(GameElement.STATES));
			// Must follow setGameStates, because it appends the terminal states to the list
			// returned by game.getStates().
			setGameTerminalStates(	game, 
									treeSetNodeClass,
									stateTerminalClass,
									gameData.get(GameElement.STATES_TERMINAL));

			setGameActions(	game, 
							setNodeClass,
							actionClass,
							gameData.get(GameElement.ACTIONS));
			// Players, states and actions are already in the game at this point, which the label
			// lookups from here on depend on.
			setGameStrategies(	game,
								decisionClass,
								strategyClass,
								gameData.get(GameElement.STRATEGIES));
			setGameStatePlayerMapping(	game,
										gameData.get(GameElement.STATE_PLAYER_MAPPING));					
			setGameTransitionMapping(	game,
										gameData.get(GameElement.TRANSITION_MAPPING));
			setGamePayoffs(	game,
							payoffsClass,
							gameData.get(GameElement.PAYOFFS));
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		return game;
	}

	@Override
	public boolean isValidGame(	IGameExtensive<String, String> game,
					Map<String, String> gameData)
	{
		return false;
	}

	/**
	 * Creates one player per ';'-separated, trimmed label, e.g. "A; B" gives players A and B in
	 * that order. A player whose class cannot be instantiated is left out, so the list can be
	 * shorter than the label count; duplicate labels yield separate player objects.
	 */
	private
	<Player extends IPlayer> 
	void setGamePlayers(IGameExtensive<String, String> game, Class<Player> playerClass, String strPlayers)
	{
		//Assuming, that each player has a unique label.
		String[] arrPlayerLabels = strPlayers.split(";");
		List<IPlayer> listPlayers = new ArrayList<IPlayer>();
		for(String lblPlayer : arrPlayerLabels)
		{
			try
			{
				IPlayer player = playerClass.newInstance();
				player.setLabel(lblPlayer.trim());
				listPlayers.add(player);
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			} 
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}			
		}
		game.setPlayers(listPlayers);
	}

	/**
	 * The whole entry, trimmed, becomes nature's label with no splitting; if instantiation fails,
	 * game.setNature is never called.
	 */
	private
	<Nature extends INature> 
	void setNature(IGameExtensive<String, String> game, Class<Nature> natureClass, String strNature)
	{
		String natureLabel = strNature.trim();
		try
		{
			INature nature = natureClass.newInstance();
			nature.setLabel(natureLabel);
			game.setNature(nature);
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turns ';'-separated labels into states linked as a doubly linked chain in input order: for
	 * "s1;s2;s3", s2 gets s1 as prev and s1 gets s2 as next, and so on, leaving the first state
	 * without prev and the last without next.
	 */
	private
	<State extends IStateExtensive<String>, TreeSetNode extends ITreeNode<String>> 
	void setGameStates(IGameExtensive<String, String> game, Class<TreeSetNode> treeSetNodeClass, Class<State> stateClass, String strStates)
	{
		//Assuming, that each game has a unique label for the given state.
		String[] arrStateLabels = strStates.split(";");
		List<IStateExtensive<String>> listStates = new ArrayList<IStateExtensive<String>>();
		IStateExtensive<String> prev = null;
		
		for(String lblState : arrStateLabels)
		{
			try
			{
				IStateExtensive<String> state = stateClass.newInstance();
				state.setSetNode(treeSetNodeClass);
				if(prev != null)
				{
					state.setPrev(prev);
					prev.setNext(state);
				}
				state.setLabel(lblState.trim());
				listStates.add(state);
				// prev moves only after a successful instantiation, so a failed state is simply
				// bypassed and the chain stays unbroken.
				prev = state;
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}			
		}
		game.setStates(listStates);
	}

	/**
	 * Parses and chains terminal states the same way as setGameStates, but the chain starts
	 * afresh, so the first terminal state is not linked to the last ordinary state.
	 */
	private
	<StateTerminal extends IStateTerminalExtensive<String>, TreeSetNode extends ITreeNode<String>> 
	void setGameTerminalStates(IGameExtensive<String, String> game, Class<TreeSetNode> treeSetNodeClass, Class<StateTerminal> stateTerminalClass, String strStatesTerminal)
	{
		//Assuming, that each game has a unique label for the given final state.
		String[] arrStateLabels = strStatesTerminal.split(";");
		List<IStateTerminalExtensive<String>> listStates = new ArrayList<IStateTerminalExtensive<String>>();
		IState<String> prev = null;
		
		for(String lblState : arrStateLabels)
		{
			try
			{
				IStateTerminalExtensive<String> state = stateTerminalClass.newInstance();
				state.setSetNode(treeSetNodeClass);
				if(prev != null)
				{
					state.setPrev(prev);
					prev.setNext(state);
				}
				state.setLabel(lblState.trim());
				listStates.add(state);
				prev = state;
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}	
		}
		
		// The terminal list and the all-states list then hold the same objects, with terminal
		// states after the ordinary ones in the latter.
		game.setStatesTerminal(listStates);
		
		//Terminal states are also part of the list of all game states
		game.getStates().addAll(listStates);		
	}

	/**
	 * Parses ';'-separated action labels into a linked chain exactly as states are, but hands each
	 * action a plain set node class instead of a tree node class.
	 */
	private
	<Action extends IAction<String>, TreeSetNode extends ISetNode<String>> 
	void setGameActions(IGameExtensive<String, String> game, Class<TreeSetNode> setNodeClass, Class<Action> actionClass, String strActions)
	{
		//Assuming, that each game has a unique label for the given action.
		String[] arrActionLabels = strActions.split(";");
		List<IAction<String>> listActions = new ArrayList<IAction<String>>();
		IAction<String> prev = null;
		
		for(String lblAction : arrActionLabels)
		{
			try
			{
				IAction<String> action = actionClass.newInstance();
				action.setSetNode(setNodeClass);
				if(prev != null)
				{
					action.setPrev(prev);
					prev.setNext(action);
				}
				action.setLabel(lblAction.trim());
				listActions.add(action);
				prev = action;
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}			
		}
		game.setActions(listActions);
	}

	/**
	 * Parses ';'-separated entries like "P1:(s1->0.4*a+0.6*b, s2->1*c)": the text before ':' names
	 * a player, parentheses are stripped, each ','-separated item maps a state to a decision, and
	 * a decision is a '+'-separated sum of probability*action terms. The example gives P1 a
	 * strategy where s1 draws a with 0.4 and b with 0.6, and s2 plays c with 1.0. Probabilities
	 * are stored as given and not checked to sum to 1.
	 */
	@SuppressWarnings("unchecked")
	private
	<Decision extends IDecision<String>, Strategy extends IStrategy<String, String>> 
	void setGameStrategies(IGameExtensive<String, String> game, Class<Decision> decisionClass, Class<Strategy> strategyClass, String strStrategies)
	{
		Hashtable<IPlayer, IStrategy<String, String>> playerStrategyMapping = new Hashtable<IPlayer, IStrategy<String, String>>(); 
 
		//Assuming that there is only one strategy for each player
		String[] arrPlayerStrategyLabels = strStrategies.split(";");
		
		for(String playerStrategyLabel : arrPlayerStrategyLabels)
		{
			String[] arrPlayerStrategy = playerStrategyLabel.split(":");
			// An entry with no ':' or more than one is ignored, as is one whose player label is
			// unknown.
			if(arrPlayerStrategy.length == 2)
			{
				String playerLabel = arrPlayerStrategy[0].trim();
				IPlayer player = game.getPlayer(playerLabel); 
				if(player != null)
				{
					try
					{
						IStrategy<String, String> strategy = strategyClass.newInstance();
						
						Hashtable<IState<String>, IDecision<String>> stateDecisionMapping =  
								new Hashtable<IState<String>, IDecision<String>>();
						String[] arrStateDecisionLabels = arrPlayerStrategy[1].trim().replaceAll("[()]", "").split(",");
						for(String stateDecisionLabel : arrStateDecisionLabels)
						{
							// Items without exactly one '->' are skipped.
							String[] arrStateDecision = stateDecisionLabel.split("->");
							if(arrStateDecision.length == 2)
							{
								String stateLabel = arrStateDecision[0].trim();
								// An unknown state label gives a null state, and that entry
								// is skipped.
								IStateExtensive<String> state = game.getState(stateLabel);
								
								Map<IAction<String>, Double> actionDistr = new Hashtable<IAction<String>, Double>();
								
								String decisionLabel = arrStateDecision[1].trim();
								// The decision is built before the state's null check but is
								// stored only when the state exists.
								IDecision<String> decision = decisionClass.newInstance();
								String[] arrProbActionLabels = decisionLabel.split("\\+");
								for(String probActionLabel : arrProbActionLabels)
								{
									// A term needs exactly one '*'; a bare action with no
									// probability is dropped. A bad number drops only that term,
									// so "x*a+0.5*b" keeps just b at 0.5, and a repeated action
									// keeps its last probability.
									String[] arrProbAction = probActionLabel.split("\\*");
									if(arrProbAction.length == 2)
									{
										try
										{
											Double p = Double.parseDouble(arrProbAction[0].trim());
											IAction<String> action = game.getAction(arrProbAction[1].trim());
											if(action != null)
											{
												actionDistr.put(action, p);
											}
										}
										catch(NumberFormatException e)
										{
											e.printStackTrace();
										}
									}
								}
								// If every term was dropped, the decision still gets an empty
								// distribution and is stored for its state.
								decision.setDistribution(actionDistr);
								if(state != null)
								{
									stateDecisionMapping.put(state, decision);
								}
							}
						}
						strategy.setStateDecisionMapping(stateDecisionMapping);
						// A second entry for the same player replaces the first strategy.
						playerStrategyMapping.put(player, strategy);
					}
					catch (InstantiationException e)
					{
						e.printStackTrace();
					}
					catch (IllegalAccessException e)
					{
						e.printStackTrace();
					}					
				}
			}
		}
		game.setStrategies(playerStrategyMapping);
	}
	
	/**
	 * Parses "s1->P1;s2->P2" into a map from each state to the player who moves there. Pairs
	 * without exactly one '->', or naming an unknown state or player, are dropped, and a repeated
	 * state keeps its last player.
	 */
	private
	void setGameStatePlayerMapping(IGameExtensive<String, String> game, String strMapping)
	{
		Hashtable<IStateExtensive<String>, IPlayer> statePlayerMapping = new Hashtable<IStateExtensive<String>, IPlayer>();

		//Assuming that each state has an unique label.
		String[] arrStatePlayerLabels = strMapping.split(";");
		for(String statePlayerLabel : arrStatePlayerLabels)
		{
			String[] arrStatePlayer = statePlayerLabel.split("->");
			if(arrStatePlayer.length == 2)
			{
				String stateLabel = arrStatePlayer[0].trim();
				String playerLabel = arrStatePlayer[1].trim();
				IStateExtensive<String> state = game.getState(stateLabel);
				IPlayer player = game.getPlayer(playerLabel);
				if(state != null && player != null)
				{
					statePlayerMapping.put(state, player);
				}
			}
		}
		game.setStatePlayerMapping(statePlayerMapping);
	}

	/**
	 * Parses ';'-separated entries like "(s1,a)->s2" into a nested map from state, then action, to
	 * next state; for "(s1,a)->s2;(s1,b)->s3", s1 maps to {a: s2, b: s3}. An entry is dropped if
	 * either state or the action is unknown.
	 */
	private
	void setGameTransitionMapping(IGameExtensive<String, String> game, String strMapping)
	{
		Map<IStateExtensive<String>, Map<IAction<String>, IStateExtensive<String>>> transitionMapping = 
				new Hashtable<IStateExtensive<String>, Map<IAction<String>, IStateExtensive<String>>>();

		//Assuming that each state and each action has an unique label.
		String[] arrStateTransitionLabels = strMapping.split(";");
		for(String stateTransitionLabel : arrStateTransitionLabels)
		{
			String[] arrTransition = stateTransitionLabel.split("->");
			if(arrTransition.length == 2)
			{
				// Parentheses are removed before splitting, so "(s1,a)" yields s1 and a; anything
				// other than exactly two parts is skipped.
				String[] arrStateActionLabel = arrTransition[0].trim().replaceAll("[()]", "").split(",");
				if(arrStateActionLabel.length == 2)
				{
					String stateFromLabel = arrStateActionLabel[0].trim();
					String actionLabel = arrStateActionLabel[1].trim();
					String stateToLabel = arrTransition[1].trim();
					IStateExtensive<String> stateFrom = game.getState(stateFromLabel);
					IStateExtensive<String> stateTo = game.getState(stateToLabel);
					IAction<String> action = game.getAction(actionLabel);
					if(stateFrom != null && stateTo != null && action != null)
					{
						// The inner map for a state is created on its first transition and reused
						// afterwards; a repeated (state, action) pair keeps the last target.
						if(transitionMapping.containsKey(stateFrom))
						{
							transitionMapping.get(stateFrom).put(action, stateTo);
						}
						else
						{
							Hashtable<IAction<String>, IStateExtensive<String>> stateMapping = 
									new Hashtable<IAction<String>, IStateExtensive<String>>();
							stateMapping.put(action, stateTo);
							transitionMapping.put(stateFrom, stateMapping);
						}
					}
				}
			}
		}
		game.setTransitionMapping(transitionMapping);
	}

	/**
	 * Parses ';'-separated entries like "t1->(u_A=3, u_B=-1)" into a payoff table per terminal
	 * state, here A mapped to 3.0 and B to -1.0. A utility item needs exactly one '=' and a left
	 * side starting with "u_"; the player label is whatever follows "u_". Unknown players and
	 * unparsable numbers are dropped item by item.
	 */
	@SuppressWarnings("unchecked")
	private
	<Payoffs extends IPayoffs<String>> 
	void setGamePayoffs(IGameExtensive<String, String> game, Class<Payoffs> payoffsClass, String strPayoffs)
	{
		try
		{
			// If the payoffs object cannot be created, nothing is parsed and game.setPayoffs is
			// never called.
			IPayoffs<String> payoffs = payoffsClass.newInstance();
			//Assuming that each state has an unique label.
			String[] arrPayoffLabels = strPayoffs.split(";");
			for(String payoffLabel : arrPayoffLabels)
			{
				String[] arrStatePayoffs = payoffLabel.trim().split("->");
				if(arrStatePayoffs.length == 2)
				{
					String stateLabel = arrStatePayoffs[0].trim();
					// A label that resolves to a non-terminal state makes this cast throw
					// ClassCastException, which neither catch block handles.
					IStateTerminalExtensive<String> state = (IStateTerminalExtensive<String>)game.getState(stateLabel);
					if(state != null)
					{
						Hashtable<IPlayer,Double> uTable = new Hashtable<IPlayer, Double>();
						String uLabel = arrStatePayoffs[1].trim().replaceAll("[()]", "");
						String[] arrU = uLabel.split(",");
						for(String  uiLabel: arrU)
						{
							String[] arrPlayerUtility = uiLabel.split("=");
							if(arrPlayerUtility.length == 2 && 
								arrPlayerUtility[0].trim().startsWith("u_"))
							{
								String playerLabel = arrPlayerUtility[0].trim().substring(2);
								try
								{
									Double ui = Double.parseDouble(arrPlayerUtility[1].trim());
									IPlayer player = game.getPlayer(playerLabel);
									if(player != null)
									{
										uTable.put(player, ui);
									}
								}
								catch(NumberFormatException e)
								{
									e.printStackTrace();
								}
							}
						}
						// setValue is called even when no utility item survived, giving the state
						// an empty table.
						payoffs.setValue(uTable, state);
					}
				}
			}
			game.setPayoffs(payoffs);
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}
}
