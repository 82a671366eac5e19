package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

/**
 * PLAYER INTERFACE
 * <p>
 * Player -- element of Game Elements.
 * <p>
 * @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# Player}.
 *
 */
public interface IPlayer {

    /**
     * Label used by IGame.getPlayer to find this player.
     */
    public String getLabel();

    public void setLabel(String label);
}
