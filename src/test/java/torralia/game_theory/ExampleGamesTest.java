/*
 * Tests that load the Haurie chapter 2 example files through ExampleLoader and parse them into
 * extensive and normal-form games. Each game factory is handed the concrete class to use for each
 * game element. The tests check counts, the state-to-player and transition mappings, and payoffs.
 * Further tests check two-step state distributions of the repeated-game variant and the loader's
 * handling of malformed blocks and missing files. They also check the expected costs a
 * shortest-path game prints to standard output, captured by swapping System.out, and a coalition
 * surplus lookup.
 */
package torralia.game_theory;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import dalnero.lib.math.calculus.set.node.SetNode;
import dalnero.lib.math.calculus.set.node.tree.TreeNode;
import dalnero.lib.stats.distribution.DistributionDiscrete;
import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IGameExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._2.IStateExtensive;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._4.IGameNormal;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.*;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._2.*;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._4.*;
import torralia.game_theory.Haurie.DynamicGames2000.utils.ExampleLoader;

/** Parses the example files the Haurie examples read, as Example2_1 and Example2_2 do. */
public class ExampleGamesTest {

	/**
	 * The path is relative, so it resolves against the working directory the tests run in.
	 */
	static final String DIR = "resources/torralia/game_theory/Haurie/DynamicGames2000/examples/ch2/";

	@Test
	public void extensiveGameOfExample2_1() {
		// The loader maps each game element found in the file to its raw text, which the factory
		// then parses.
		Map<GameElement, String> data = new ExampleLoader().loadFileContents(DIR + "example2_1.txt");
		// Each class argument fills one role of the game, and the order must match the factory's
		// parameters.
		IGameExtensive<String, String> game = new GameExtensiveFactory().parseGameExtensive(
				GameExtensive.class, Player.class, Nature.class, DistributionDiscrete.class, SetNode.class,
				TreeNode.class, StateExtensive.class, StateTerminalExtensive.class, Action.class,
				Decision.class, InformationSet.class, InformationStructure.class, Strategy.class,
				Payoffs.class, data);
		assertEquals(2, game.getPlayers().size());
		assertEquals("N", game.getNature().getLabel());
		// The seven states include the four terminal ones counted next.
		assertEquals(7, game.getStates().size());
		assertEquals(4, game.getStatesTerminal().size());
		IPlayer p1 = game.getPlayer("P1"), p2 = game.getPlayer("P2");
		// assertSame checks that state s1 is decided by the very P2 object the game returned, not
		// an equal copy.
		assertSame(p2, game.getStatePlayerMapping().get(game.getState("s1")));
		Map<IPlayer, Double> u = game.getPayoffs().value(game.getState("t1"));
		assertEquals(3.0, u.get(p1), 0);
		assertEquals(-1.0, u.get(p2), 0);
		// Playing r at s2 must lead to terminal state t4.
		assertSame(game.getState("t4"), game.getTransitionMapping().get(game.getState("s2")).get(game.getAction("r")));
	}

	@Test
	public void repeatedGameMovesMassFromTheRoot() {
		Map<GameElement, String> data = new ExampleLoader().loadFileContents(DIR + "example2_1.txt");
		// The same parser builds the repeated-game class when that class is passed in the game's
		// slot, which is why the cast holds.
		torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch5.GameExtensiveRepeated<String, String> game =
				(torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch5.GameExtensiveRepeated<String, String>) new GameExtensiveFactory().parseGameExtensive(
				torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch5.GameExtensiveRepeated.class, Player.class, Nature.class,
				DistributionDiscrete.class, SetNode.class, TreeNode.class, StateExtensive.class, StateTerminalExtensive.class,
				Action.class, Decision.class, InformationSet.class, InformationStructure.class, Strategy.class,
				Payoffs.class, data);
		// The raw Class cast gets past the generic parameter of setDistributionClass.
		game.setDistributionClass((Class) DistributionDiscrete.class);
		// The starting distribution puts all its mass on the root s0.
		DistributionDiscrete<IStateExtensive<String>> root = new DistributionDiscrete<IStateExtensive<String>>(
				java.util.Arrays.asList(game.getState("s0")), java.util.Arrays.asList(1.0));
		// P1 plays L, R with 0.5 each; P2 plays l at s1 and l, r with 0.3, 0.7 at s2
		IDistributionDiscrete<IStateExtensive<String>> d = game.getStateDistributionTransition(root);
		// After one step, P1's L moves half the mass to s1, and no terminal state is reachable
		// yet.
		assertEquals(0.5, d.pdf(game.getState("s1")), 1e-12);
		assertEquals(0.0, d.pdf(game.getState("t1")), 1e-12);
		d = game.getStateDistributionTransition(root, 2);
		// After two steps t1 gets 0.5 * 1 = 0.5, because P2 plays l at s1 for sure. By the same
		// rule t2 gets nothing, and t4 gets 0.5 * 0.7 = 0.35 through r at s2.
		assertEquals(0.5, d.pdf(game.getState("t1")), 1e-12);
		assertEquals(0.0, d.pdf(game.getState("t2")), 1e-12);
		assertEquals(0.35, d.pdf(game.getState("t4")), 1e-12);
	}

	@Test
	public void normalGameOfExample2_2() {
		Map<GameElement, String> data = new ExampleLoader().loadFileContents(DIR + "example2_2.txt");
		// SetNode fills both set roles of the normal-form game.
		IGameNormal game = new GameNormalFactory().parseGameNormal(GameNormal.class, Player.class,
				SetNode.class, SetNode.class, State.class, StateTerminalNormal.class,
				Action.class, Payoffs.class, data);
		IPlayer p1 = game.getPlayer("P1"), p2 = game.getPlayer("P2");
		assertEquals(2, game.getPlayerActions(p1).size());
		// Two actions per player give the four terminal states, each labelled by its action pair
		// such as (D,R).
		assertEquals(4, game.getStatesTerminal().size());
		for (IStateTerminal<Map<IPlayer, torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction<String>>> s : game.getStatesTerminal()) {
			// The cast turns the terminal state, typed by its action profile, into the IState the
			// payoff function takes.
			Map<IPlayer, Double> u = game.getPayoffs().value((IState) s);
			if (s.getLabel().equals("(D,R)")) {
				assertEquals(1.0, u.get(p1), 0);
				assertEquals(3.0, u.get(p2), 0);
			}
			if (s.getLabel().equals("(U,R)")) assertEquals(0.0, u.get(p1), 0);
		}
	}

	@Test
	public void malformedBlocks() {
		ExampleLoader loader = new ExampleLoader();
		// The unknown tag bogus is filed under UNDEFINED with its text x, and the states block is
		// dropped because it never closes.
		Map<GameElement, String> data = loader.getExampleData("{players:P1; P2} {bogus:x} {:y} {states:s0; s1");
		assertEquals("P1; P2", data.get(GameElement.PLAYERS));
		assertEquals("x", data.get(GameElement.UNDEFINED));
		assertFalse(data.containsKey(GameElement.STATES));
		// A file that cannot be found yields an empty map instead of an exception.
		assertTrue(loader.loadFileContents(DIR + "missing.txt").isEmpty());
	}

	@Test
	public void shortestPathGamePrintsItsExpectedCosts() throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		java.io.PrintStream stdout = System.out;
		// Output is captured into a buffer, and the finally block restores the real stream even if
		// main throws.
		System.setOut(new java.io.PrintStream(out, true));
		try {
			torralia.game_theory.Patek.ShortestPathGames.lib.ch2._1.GameShortestPath.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// trim drops the final line break, and \R splits on any line-break sequence.
		String[] lines = out.toString().trim().split("\\R");
		// c = (2.7, 2.9), P = [[0.15, 0.4], [0.15, 0.1]] over x1, x2: h = P c + c
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].startsWith("expected cost x1 = "));
		// h1 = 0.15 * 2.7 + 0.4 * 2.9 + 2.7 = 4.265 and h2 = 0.15 * 2.7 + 0.1 * 2.9 + 2.9 = 3.595.
		assertEquals(4.265, Double.parseDouble(lines[0].substring("expected cost x1 = ".length())), 1e-9);
		assertEquals(3.595, Double.parseDouble(lines[1].substring("expected cost x2 = ".length())), 1e-9);
	}

	@Test
	public void surplusOfACoalitionBuiltAnew() {
		torralia.game_theory.coalition.lib.SurplusMapping surplus = new torralia.game_theory.coalition.lib.SurplusMapping();
		// Each coalition's surplus is its number of members, so the coalition {0, 1} maps to 2.0.
		for (torralia.game_theory.coalition.iLib.ICoalition c : torralia.game_theory.coalition.utils.UtilsCoalition.getCoalitions(2))
			surplus.getSurplusMapping().put(c, (double) c.getCoalitionSet().size());
		// the players 1 and 0, in either order, are the stored coalition {0, 1}
		assertEquals(2.0, surplus.value(new torralia.game_theory.coalition.lib.Coalition(
				new java.util.LinkedHashSet<Integer>(java.util.Arrays.asList(1, 0)))), 0);
	}
}
