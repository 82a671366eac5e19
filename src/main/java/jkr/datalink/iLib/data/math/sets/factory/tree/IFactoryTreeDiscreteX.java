/*
 * Narrows the discrete-set factory contract to trees whose nodes hold states of type X.
 */
package jkr.datalink.iLib.data.math.sets.factory.tree;

import jkr.datalink.iLib.data.math.sets.factory.IFactorySetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

public interface IFactoryTreeDiscreteX< X, N extends ITreeNode<X> >
extends IFactorySetDiscreteX<X, N> {

}
