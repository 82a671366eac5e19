package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * STATE
 * <p>
 * State of game; also an information set.
 * <p>
 * Extended by terminal state:
 *      {@link torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1# IStateTerminal}.
 * <p>
 * @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# State}.
 */
public interface IState<X> extends ISetNode<X>, IInformationSet<X> {

    <SN extends ISetNode<X>> void setSetNode(Class<SN> setNodeClass);

    /**
     * Node built from the class passed to setSetNode.
     */
    ISetNode<X> getSetNode();

    /**
     * Label naming this state in game data.
     */
    String getLabel();

    /**
     * Changing it alters how the state is found by label.
     */
    void setLabel(String label);
}
