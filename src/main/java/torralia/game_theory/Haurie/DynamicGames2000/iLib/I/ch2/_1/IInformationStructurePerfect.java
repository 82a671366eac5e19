package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import java.util.Collection;

/**
 * IInformationStructurePerfect interface.
 */
public interface IInformationStructurePerfect<X> extends IInformationStructure<X> {

    /**
     * Set states of the information structure.
     */
    void setStates(Collection<IState<X>> states);

}
