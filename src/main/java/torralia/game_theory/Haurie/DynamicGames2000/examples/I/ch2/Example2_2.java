/*
 * Does the same load, parse and print sequence for a normal-form (matrix) game. The file is read
 * into a Hashtable keyed by GameElement and passed to GameNormalFactory. The factory receives
 * classes for players, SetNode twice, states, terminal states, actions and payoffs. Unlike the
 * extensive example, no nature, decision, information-set or strategy classes are passed. The path
 * and loader can be swapped through setters before run, which reads them at call time.
 */
package torralia.game_theory.Haurie.DynamicGames2000.examples.I.ch2;

import java.util.Hashtable;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormalFactory;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Action;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Payoffs;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Player;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.State;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4.GameNormal;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4.GameNormalFactory;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4.StateTerminalNormal;
import torralia.game_theory.Haurie.DynamicGames2000.utils.ExampleLoader;

import dalnero.lib.math.calculus.set.node.SetNode;

/**
 * Example 2.2
 * (Normal form game: tableau/ matrix representation).
 */
public class Example2_2 {

    /**
     * Default file read by run. It can be overridden with setExampleFilePath before run is called.
     */
    private String exampleFilePath =
            "resources/torralia/game_theory/Haurie/DynamicGames2000/examples/ch2/example2_2.txt";

    /**
     * Class for loading game data from file to Hashtable<GameElement, String>
     */
    private ExampleLoader exampleLoader = new ExampleLoader();

    /**
     * IGameNormalFactory -- factory for normal game;
     * parser for parsing normal game
     */
    private IGameNormalFactory gameFactory = new GameNormalFactory();

    /* Variables of Example 2.2 */

    /**
     * game
     */
    private IGameNormal game;


    /**
     * Run {@code Example2_2}
     */
    public void run() {

        // example file -> Hashtable<GameElement, String>
        Hashtable<GameElement, String> exampleData = exampleLoader.loadFileContents(exampleFilePath);

        // Hashtable<GameElement, String> -> IGameNormal
        game = gameFactory.parseGameNormal(GameNormal.class, Player.class,
                SetNode.class, SetNode.class, State.class, StateTerminalNormal.class,
                Action.class, Payoffs.class, exampleData);

        // print game
        System.out.println(game.toString());

    }

    /**
     * @param exampleFilePath String
     */
    public void setExampleFilePath(String exampleFilePath) {
        // Takes effect only on the next run. The game already stored is not rebuilt.
        this.exampleFilePath = exampleFilePath;
    }

    /**
     * @param exampleLoader ExampleLoader
     */
    public void setExampleLoader(ExampleLoader exampleLoader) {
        // Whatever loader is set here feeds parseGameNormal directly, so its table must use the
        // GameElement keys the parser expects.
        this.exampleLoader = exampleLoader;
    }

    // [ TEST ] -------------------------------------------------------------------------- [ TEST ]

    public static void main(String[] args) {

        // Runs with the default file and loader.
        Example2_2 example = new Example2_2();
        // The parsed game is printed through its toString.
        example.run();
    }

}
