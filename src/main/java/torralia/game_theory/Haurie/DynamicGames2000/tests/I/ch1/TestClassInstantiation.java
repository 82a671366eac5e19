/*
 * Checks that each game-model implementation class can be built through its no-argument
 * constructor. The generic bounds tie every class argument to its interface at compile time, and
 * the test body constructs each one in turn, passing the tree node class to the new state. Any
 * construction failure is printed and stops the remaining steps, so the completion message appears
 * only when all eleven constructions succeed.
 */
package torralia.game_theory.Haurie.DynamicGames2000.tests.I.ch1;

import java.util.List;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IInformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPayoffs;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Action;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Decision;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.InformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.InformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Payoffs;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Player;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Strategy;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.GameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.StateExtensive;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

import dalnero.lib.math.calculus.set.node.SetNode;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;

public class TestClassInstantiation {

	/** Creates an instance of each of the specified classes */
	public <
	 	TestGame extends IGameExtensive<String, String>,
		TestPlayer extends IPlayer, 
		TestSetNode extends ISetNode<String>, 
		TestTreeSetNode extends ITreeNode<String>, 
		TestState extends IStateExtensive<String>,
		TestAction extends IAction<String>, 
		TestDecision extends IDecision<String>,
		TestInformationSet extends IInformationSet<String>,
		TestInformationStructure extends IInformationStructure<String>,
		TestStrategy extends IStrategy<List<String>, String>,
		TestPayoffs extends IPayoffs<String>		
	> void testInstantiation(
			Class<TestGame> gameClass,
			Class<TestPlayer> playerClass,
			Class<TestSetNode> setNodeClass,
			Class<TestTreeSetNode> treeSetNodeClass,
			Class<TestState> stateClass,
			Class<TestAction> actionClass,
			Class<TestDecision> decisionClass,
			Class<TestInformationSet> infoSetClass,
			Class<TestInformationStructure> infoStructureClass,
			Class<TestStrategy> strategyClass,
			Class<TestPayoffs> payoffsClass
			) {
		try {
			// Instances other than the state are discarded; only successful construction is
			// checked.
			gameClass.newInstance();
			playerClass.newInstance();
			setNodeClass.newInstance();
			treeSetNodeClass.newInstance();
			IStateExtensive<String> state = stateClass.newInstance();
			// The state receives the tree node class itself, not an instance, so this step also
			// checks that the state accepts that class.
			state.setSetNode(treeSetNodeClass);
			actionClass.newInstance();
			decisionClass.newInstance();
			infoSetClass.newInstance();
			infoStructureClass.newInstance();
			payoffsClass.newInstance();
			strategyClass.newInstance();
			// Reached only if no step above threw an exception.
			System.out.println("Instantiation test completed");
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		TestClassInstantiation test = new TestClassInstantiation();
		// Runs the check on the library's concrete classes; each must satisfy the interface bound
		// of its parameter.
		test.testInstantiation(
				GameExtensive.class, 
				Player.class,
				SetNode.class,
				TreeNode.class,
				StateExtensive.class,
				Action.class,
				Decision.class,
				InformationSet.class,
				InformationStructure.class,
				Strategy.class,
				Payoffs.class
				);
	}
}
