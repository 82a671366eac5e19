package jkr.datalink.iLib.data.math.sets.tree;

import jkr.datalink.iLib.data.math.sets.ISetDiscreteXY;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;

/**
 * ITreeSetDiscreteXY generalizes interface for a Tree Set where define a relationship between X-component of Domain Set
 * with the Y-component of Range Set.
 * The relationship is constructed dependent on a type of XY-Map that it is actually. XY-Maps are deterministic or 
 * non-deterministic, and the calling procedure must identify for cases for those in order to properly construct and 
 * populate the Set.   
 * The User must accurately define reference for type of Object of Node-type used by this Set. Failure to do so needs to
 * generate exception or cause additional indirection -> if recasting of incorrectly assigned Node Object becomes necessary.
 * <p>
 * @param <X> type of Data Object for Domain Set state X
 * @param <Y> type of Data Object for Range Set state Y
 * @param <NX> type of Node Object for Domain Set state X
 * @param <NY> type of Node Object for Range Set state Y
 */
public interface ITreeSetDiscreteXY< X, Y, NX extends ITreeNode<X>, NY extends ITreeNode<Y> >
extends ISetDiscreteXY<X, Y, NX, NY> {

	
}
