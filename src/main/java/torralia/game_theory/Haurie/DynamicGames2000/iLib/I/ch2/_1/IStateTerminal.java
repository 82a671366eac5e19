package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

/**
 * IStateTerminal
 * <p>
 * NB: Terminal state of game.
 *
 */
public interface IStateTerminal<X> extends IState<X> {
}
