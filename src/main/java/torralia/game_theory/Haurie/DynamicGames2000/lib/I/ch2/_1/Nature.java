package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.INature;

/**
 * <p><b>Basic implementation of Nature as a virtual player.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see INature  
 *  
 */

public class Nature extends Player implements INature {

}
