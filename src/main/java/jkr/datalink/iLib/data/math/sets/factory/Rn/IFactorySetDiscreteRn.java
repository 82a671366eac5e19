/*
 * Fills a caller-supplied ISetDiscreteRn with List<Double> points, from a dimension, an origin, a
 * basis of vectors and constraints. The bounds are typed as Object, so their form is left to each
 * implementation.
 */
package jkr.datalink.iLib.data.math.sets.factory.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.factory.tree.IFactoryTreeDiscreteX;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

@SuppressWarnings("unchecked")
public interface IFactorySetDiscreteRn<N extends IRnNode> extends IFactoryTreeDiscreteX<List<Double>, N> {

	public void build(ISetDiscreteRn<N> set, int dimension, List<Double> origin, Object lowerBound,
			Object upperBound, List<List<Double>> basis, List<IConstraintX<List<Double>>> contraints);

}
