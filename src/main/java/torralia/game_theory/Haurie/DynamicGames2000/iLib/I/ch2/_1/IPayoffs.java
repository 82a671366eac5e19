package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * IPayoffs -- payoffs function of game.
 * <p>
 * NB: Payoffs is function of states; its value maps each player to his payoff.
 *
 */
public interface IPayoffs<X> extends IFunctionX<IState<X>, Map<IPlayer, Double>> {

    /**
     * Stores the payoff of every player for state x; a later call for the same state sets it anew.
     */
    public void setValue(Map<IPlayer, Double> value, IState<X> x);

    /**
     * Text of the payoffs at one state only.
     */
    public String toString(IState<X> state);
}
