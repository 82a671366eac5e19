/*
 * Loads a text description of an extensive-form (tree) game into a Hashtable keyed by GameElement,
 * then hands that table to GameExtensiveFactory. The factory also receives the concrete class for
 * each game element, such as player, nature, tree node, decision and information set. The built
 * game is then printed. The file path and loader are fields with defaults and can be replaced
 * through setters. run reads both fields only when it is called, so replace them before calling
 * run. The game field stays null until run assigns it.
 */
package torralia.game_theory.Haurie.DynamicGames2000.examples.I.ch2;

import java.util.Hashtable;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensiveFactory;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Action;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Decision;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.InformationSet;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.InformationStructure;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Nature;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Payoffs;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Player;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Strategy;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.GameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.GameExtensiveFactory;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.StateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.StateTerminalExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.utils.ExampleLoader;

import dalnero.lib.math.calculus.set.node.SetNode;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;
import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
 * Example 2.1
 * (Extensive form game: tree representation).
 */
public class Example2_1 {

    /**
     * Default location read by run. It is used as given, and changing it with setExampleFilePath
     * before run points the same parsing at another game file.
     */
    private String exampleFilePath =
            "resources/torralia/game_theory/Haurie/DynamicGames2000/examples/ch2/example2_1.txt";

    /**
     * Class for loading game data from file to Hashtable<GameElement, String>
     */
    private ExampleLoader exampleLoader = new ExampleLoader();

    /**
     * IGameExtensiveFactory -- factory for extensive game;
     * parser for parsing extensive game
     */
    private IGameExtensiveFactory gameFactory = new GameExtensiveFactory();

    /* Variables of Example 2.1 */

    /**
     * game
     */
    private IGameExtensive<String, String> game;


    /**
     * Run {@code Example2_1}
     */
    public void run() {

        // example file -> Hashtable<GameElement, String>
        Hashtable<GameElement, String> exampleData = exampleLoader.loadFileContents(exampleFilePath);

        // Hashtable<GameElement, String> -> IGameExtensive
        game = gameFactory.parseGameExtensive(GameExtensive.class, Player.class, Nature.class,
                DistributionDiscrete.class, SetNode.class, TreeNode.class, StateExtensive.class, StateTerminalExtensive.class,
                Action.class, Decision.class, InformationSet.class, InformationStructure.class,
                Strategy.class, Payoffs.class, exampleData);

        // print game
        System.out.println(game.toString());

    }

    /**
     * @param exampleFilePath String
     */
    public void setExampleFilePath(String exampleFilePath) {
        // No check is made on the value. It affects only the next call to run, and a game already
        // built stays as it is.
        this.exampleFilePath = exampleFilePath;
    }

    /**
     * @param exampleLoader ExampleLoader
     */
    public void setExampleLoader(ExampleLoader exampleLoader) {
        // The replacement loader must still return a Hashtable<GameElement, String> that the
        // factory can parse, because run passes its result straight to parseGameExtensive.
        this.exampleLoader = exampleLoader;
    }

    // [ TEST ] -------------------------------------------------------------------------- [ TEST ]

    public static void main(String[] args) {

        // Uses the default path and loader, since no setter is called.
        Example2_1 example = new Example2_1();
        // Builds the game and writes its toString form to standard output.
        example.run();
    }

}
