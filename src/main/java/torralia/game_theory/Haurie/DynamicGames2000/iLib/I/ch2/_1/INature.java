package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

/**
 * NATURE
 * <p>
 * NB: Nature is a particular player of the game, moving by chance.
 */
public interface INature extends IPlayer {
}
