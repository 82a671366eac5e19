package torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;

/**
 * <p><b>Player basic implementation.</b> <br>
 * "Games and Dynamic Games". <br>
 * Part 1. "Basic concepts". <br>
 * Chapter 2. "Formal Representations of Games". <br>
 * 2.1. The action space.
 * @see IPlayer
 *  
 */

public class Player implements IPlayer {

    protected String label;

    /**
     * Leaves the label null until setLabel is called.
     */
    public Player() {

    }

    public Player(String label) {
        this.label = label;
    }

    @Override
	public String getLabel() {
        return label;
    }

    @Override
	public void setLabel(String label) {
        this.label = label;
    }

	@Override
	public String toString() {
		// Shows the player by its label, so two players with the same label print alike.
		return label;
	}
}
