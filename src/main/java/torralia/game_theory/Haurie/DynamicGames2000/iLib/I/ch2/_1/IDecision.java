package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

/**
 * DECISION
 * <p>
 * NB: Probability distribution over actions.
 * <p>
 * @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# Decision}.
 */
public interface IDecision<Y> extends IDistributionDiscrete<IAction<Y>> {

    /**
     * True when the decision spreads probability over more than one action.
     */
    boolean isMixed();

    /**
     * Same test, with probabilities within tolerance treated as equal.
     */
    boolean isMixed(double tolerance);

}
