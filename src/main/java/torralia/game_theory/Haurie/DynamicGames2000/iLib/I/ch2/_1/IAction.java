/*
 * Declares an action that is itself a set node over Y, holds a separate set node selected by
 * class, and carries a text label.
 */
package torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1;

import jkr.datalink.iLib.data.math.sets.node.ISetNode;

/**
 * ACTION
 * <p>
 *
 * @see {@link torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1# Action}
 */
public interface IAction<Y> extends ISetNode<Y> {

    <SN extends ISetNode<Y>> void setSetNode(Class<SN> setNodeClass);

    ISetNode<Y> getSetNode();

    String getLabel();

    void setLabel(String label);

}
