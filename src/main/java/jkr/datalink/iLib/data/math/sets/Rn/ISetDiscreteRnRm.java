/*
 * Joins ISetDiscreteRn over NX with the tree XY set over NX and NY, and adds no members of its
 * own.
 */
package jkr.datalink.iLib.data.math.sets.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeSetDiscreteXY;

public interface ISetDiscreteRnRm<NX extends IRnNode, NY extends IRnNode> extends ISetDiscreteRn<NX>, ITreeSetDiscreteXY<List<Double>, List<Double>, NX, NY> {

	
}
