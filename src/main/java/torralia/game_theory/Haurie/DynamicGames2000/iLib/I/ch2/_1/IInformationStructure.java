package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import java.util.Map;
import java.util.Set;

/**
 * INFORMATION STRUCTURE INTERFACE
 * <p>
 * Extended by {@link IInformationStructurePerfect}.
 * <p>
 * NB: Maps each state to its information set.
 *
 */
public interface IInformationStructure<X> {

    /**
     * Returns the information set holding the given state.
     */
    IInformationSet<X> getInformationSet(IState<X> state);

    /**
     * Maps each state to its set, so states sharing a set cannot be told apart by the mover.
     */
    Map<IState<X>, IInformationSet<X>> getStateInformationSetMapping();

    /**
     * Distinct information sets; states sharing one appear once.
     */
    Set<IInformationSet<X>> getInformationSetList();

}
