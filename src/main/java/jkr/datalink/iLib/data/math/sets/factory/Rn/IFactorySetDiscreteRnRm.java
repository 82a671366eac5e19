/*
 * Adds a build that fills one ISetDiscreteRnRm from separate X and Y grid descriptions, plus
 * X-only and joint XY constraints. Each description has its own dimension, origin, Object bounds
 * and basis. The inherited build is typed to IRnNode sets, not NX.
 */
package jkr.datalink.iLib.data.math.sets.factory.Rn;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintX;
import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRnRm;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;

@SuppressWarnings("unchecked")
public interface IFactorySetDiscreteRnRm<NX extends IRnNode, NY extends IRnNode> extends IFactorySetDiscreteRn<IRnNode> {

	public void build(ISetDiscreteRnRm<NX, NY> setDiscreteRn, int dimensionX, List<Double> originX, Object lowerBoundX,
			Object upperBoundX, List<List<Double>> basisX, int dimensionY, List<Double> originY, Object lowerBoundY,
			Object upperBoundY, List<List<Double>> basisY, List<IConstraintX<List<Double>>> constraintsX,
			List<IConstraintXY<List<Double>, List<Double>>> constraintsXY);
}
