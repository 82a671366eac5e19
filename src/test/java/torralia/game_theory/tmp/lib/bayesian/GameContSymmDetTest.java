package torralia.game_theory.tmp.lib.bayesian;

import static org.junit.Assert.*;

import org.junit.Test;

/** Two types, one signal and two actions, where action 1 pays 0.2 more to both types. */
public class GameContSymmDetTest {

	static final double[][] TYPES = {{1}, {2}}, SIGNALS = {{0}}, ACTIONS = {{0}, {1}};

	@Test
	public void replicatorReachesThePureEquilibrium() {
		GameContSymmDet game = new GameContSymmDet(TYPES, SIGNALS, ACTIONS, new double[] {0.5, 0.5},
				new double[][] {{1}, {1}}, new double[][] {{0, 0}, {0, 0}}, new double[][] {{0, 0.2}, {0, 0.2}});
		game.MAX_NUM_ITER = 100;
		game.constructEquilibrium();
		assertTrue(game.IS_EQUILIBRIUM);
		assertEquals(1.0, game.STRATEGY[0][0][0] + game.STRATEGY[0][0][1], 1e-12);
		assertEquals(1.0, game.STRATEGY[1][0][1], 1e-4);
	}

	@Test
	public void pureStrategyGivesFiniteUtilities() {
		GameContSymmDet game = new GameContSymmDet(TYPES, SIGNALS, ACTIONS, new double[] {0.5, 0.5},
				new double[][] {{1}, {1}}, new double[][] {{1, 1}, {2, 2}}, new double[][] {{0, 0.2}, {0, 0.2}});
		game.setStrategy(new int[][] {{1}, {1}});
		game.constructUtilities();
		// action 0 is unplayed: no NaN from its posterior
		assertEquals(0.0, game.UTILITIES[0][0][0], 0);
		assertEquals(1.7, game.UTILITIES[1][0][1], 1e-12);
	}

	/**
	 * The education game's first agent of type 2 (index 30): education 0 pays 0.6 * 1 + 0.4 * 2 = 1.4, education 1
	 * pays 2 - 0.5 = 1.5, so its best responses are education 1 alone.
	 */
	@Test
	public void bestResponsesDropAnEarlierWorseAction() {
		torralia.game_theory.tmp.app.normal.examples.SygnallingWithEducation game = new torralia.game_theory.tmp.app.normal.examples.SygnallingWithEducation();
		torralia.game_theory.tmp.lib.util.Action[] best = game.AGENTS[30].mixedStrategy(game.AGENTS, game.ACTIONS);
		assertArrayEquals(new Object[] {game.ACTION_SET[1]}, best);
		assertEquals(1.5, ((torralia.game_theory.tmp.lib.normal.AgentNF) game.AGENTS[30]).INDIRECT_UTILITY, 1e-12);
	}
}
