/*
 * Declares an empty class, with no fields or methods, for the chapter 2 examples.
 */
package torralia.game_theory.Patek.ShortestPathGames.examples.ch2;

public class Example2_2 {
}
