package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import java.util.Map;

/**
 * STRATEGY
 * <p>
 * NB: Strategy maps each state of the player
 * to the player's decision at that state,
 * <p>
 * mix
 * II () : s --> (II(d1|s), ..., II(dn|s)),
 * <p>
 * pure
 * II () : s --> d
 * <p>
 * i.e. states into player's pure or mixed decisions.
 * <p>
 *      @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# Strategy}.
 */
public interface IStrategy<X, Y> {

    /**
     * Each state maps to the decision taken there; a decision may be pure or mixed.
     */
    public Map<IState<X>, IDecision<Y>> getStateDecisionMapping();

    public void setStateDecisionMapping(Map<IState<X>, IDecision<Y>> stateDecisionMapping);

    /**
     * True if any state's decision is mixed.
     */
    public boolean isMixed();

    /**
     * Same check, counting probabilities within tolerance as pure.
     */
    public boolean isMixed(double tolerance);

    /**
     * The prefix goes before each printed line, for nested output.
     */
    public String toString(String prefix);
}
