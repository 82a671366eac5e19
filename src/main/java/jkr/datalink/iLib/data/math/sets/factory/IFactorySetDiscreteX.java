/*
 * buildSet returns nothing, so the caller creates the set and the factory fills it from the list
 * of values.
 */
package jkr.datalink.iLib.data.math.sets.factory;

import java.util.List;

import jkr.datalink.iLib.data.math.sets.ISetDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

@SuppressWarnings("unchecked")
public interface IFactorySetDiscreteX<X, N extends ISetNode<X>> {

	public void buildSet(ISetDiscreteX<X, N> set, List<X> values);
}
