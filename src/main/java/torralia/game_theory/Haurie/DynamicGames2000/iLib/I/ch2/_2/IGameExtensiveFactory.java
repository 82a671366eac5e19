package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.INature;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.stats.distribution.IDistribution;

/**
 * <p><b>Extensive form game factory.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.2. Representation in extensive form.
 */

public interface IGameExtensiveFactory {
	
	/**
	 * Parses the extensive game.
	 * 
	 * @param <Game> the generic game type
	 * @param <Player> the generic player type
	 * @param <Nature> the generic nature type
	 * @param <Distribution> the generic distribution type
	 * @param <SetNode> the generic set node type
	 * @param <TreeSetNode> the generic tree node type
	 * @param <StateExtensive> the generic extensive state type
	 * @param <StateTerminal> the generic terminal state type
	 * @param <Action> the generic action type
	 * @param <Decision> the generic decision type
	 * @param <InformationSet> the generic information set type
	 * @param <InformationStructure> the generic information structure type
	 * @param <Strategy> the generic strategy type
	 * @param <Payoffs> the generic payoffs type
	 * @param gameClass the game class
	 * @param playerClass the player class
	 * @param natureClass the nature class
	 * @param distributionClass the distribution class
	 * @param setNodeClass the set node class
	 * @param treeSetNodeClass the tree set node class
	 * @param stateExtensiveClass the state extensive class
	 * @param stateTerminalClass the state terminal class
	 * @param actionClass the action class
	 * @param decisionClass the decision class
	 * @param informationSetClass the information set class
	 * @param informationStructureClass the information structure class
	 * @param strategyClass the strategy class 
	 * @param payoffsClass the payoff class
	 * @param labels game constants
	 * @return game in an extensive form
	 */
	public <Game extends IGameExtensive<String, String>, 	  	
	Player extends IPlayer, 
	Nature extends INature,
	Distribution extends IDistribution<IStateExtensive<String>>,
	SetNode extends ISetNode<String>,
	TreeSetNode extends ITreeNode<String>,
	StateExtensive extends IStateExtensive<String>,
	StateTerminal extends IStateTerminalExtensive<String>,
	Action extends IAction<String>,
	Decision extends IDecision<String>,
	InformationSet extends IInformationSet<String>,
	InformationStructure extends IInformationStructure<String>,
	Strategy extends IStrategy<String, String>,	
	Payoffs extends IPayoffs<String>> 
	                             IGameExtensive<String,String> parseGameExtensive(
	        Class<Game> gameClass,
	        Class<Player> playerClass,
	        Class<Nature> natureClass,
	        Class<Distribution> distributionClass,
	        Class<SetNode> setNodeClass,
	        Class<TreeSetNode> treeSetNodeClass,
	        Class<StateExtensive> stateExtensiveClass,
	        Class<StateTerminal> stateTerminalClass,
	        Class<Action> actionClass,
	        Class<Decision> decisionClass,
	        Class<InformationSet> informationSetClass,
	        Class<InformationStructure> informationStructureClass,
	        Class<Strategy> strategyClass,
	        Class<Payoffs> payoffsClass,
			Map<GameElement,String> labels);
	
	/**
	 * Checks the game is valid.
	 * 
	 * @param game game in an extensive form
	 * @param labels game constants
	 * @return true, if the game structure is correct
	 */
	public boolean isValidGame(
			IGameExtensive<String,String> game, 
			Map<String,String> labels);
	
}
