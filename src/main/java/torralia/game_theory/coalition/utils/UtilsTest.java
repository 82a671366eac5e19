/*
 * Runs the enumeration for four players, discarding the fifteen coalitions.
 */
package torralia.game_theory.coalition.utils;

public class UtilsTest {

	public static void main(String[] args) {
		UtilsCoalition.getCoalitions(4);
	}

}
