package jkr.datalink.iLib.data.math.sets.tree;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
* This interface provides definition for Tree data type for a domain consisting of double <br>
* type states. The tree is naturally discrete as a Tree structure consists of nodes    <br>
* assigned to different stages, or epochs, throughout the Tree depending on treatment,  <br>
* strategy or policy as well as several other factors as deemed to have significance    <br>
* towards  establishing a robust model for a given circumstance.                        <br>
* @param <N> type of TreeNode
*/
public interface ITreeDiscreteR1< N extends ITreeNode<Double> >
extends ITreeDiscreteX<Double, N> {

	
}
