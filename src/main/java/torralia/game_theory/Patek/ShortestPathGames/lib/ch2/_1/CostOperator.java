/*
 * Abstract base for ICostOperator, a function that takes a map of per-state costs and returns
 * another such map, for subclasses to extend.
 */
package torralia.game_theory.Patek.ShortestPathGames.lib.ch2._1;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1.ICostOperator;

public abstract class CostOperator<X>
        implements ICostOperator<X> {

    @Override
    public void setParameter(String name, Object value) throws ClassCastException {
    }

    @Override
    public Map<IState<X>, Double> value(Map<IState<X>, Double> x) {
        return null;
    }

}
