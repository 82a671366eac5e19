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
		// The iteration cap keeps the test finite if the replicator does not settle.
		game.MAX_NUM_ITER = 100;
		game.constructEquilibrium();
		assertTrue(game.IS_EQUILIBRIUM);
		// Type 0's weights over the two actions must still sum to 1.
		assertEquals(1.0, game.STRATEGY[0][0][0] + game.STRATEGY[0][0][1], 1e-12);
		// Type 1 moves all its weight onto action 1, which pays 0.2 more. The loose tolerance
		// allows for the replicator only approaching 1.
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
}
