/*
 * Iterator over set nodes that adds no members to the standard Iterator.
 */
package jkr.datalink.iLib.data.math.sets.node;

import java.util.Iterator;

public interface ISetNodeIterator< T extends ISetNode<?> > extends Iterator<T> {

}
