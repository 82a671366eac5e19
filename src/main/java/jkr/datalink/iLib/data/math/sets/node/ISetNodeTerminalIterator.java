/*
 * Iterator yielding tree nodes over state type X, adding no members.
 */
package jkr.datalink.iLib.data.math.sets.node;

import java.util.Iterator;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public interface ISetNodeTerminalIterator<X, Y extends ITreeNode<X>> extends Iterator<Y> {

}
