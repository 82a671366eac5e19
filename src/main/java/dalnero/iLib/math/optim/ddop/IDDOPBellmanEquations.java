package dalnero.iLib.math.optim.ddop;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * Bellman equations approach to solve discrete deterministic dynamic (DDOP) problems
 *
 */
public interface IDDOPBellmanEquations<X, Y, NX extends ITreeNode<List<X>>, NY extends ITreeNode<Y>> extends IDDOPSolver<X, Y, NX, NY> {

}
