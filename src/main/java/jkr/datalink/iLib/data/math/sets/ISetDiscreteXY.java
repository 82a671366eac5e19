/*
 * Adds a list of joint constraints on X and Y to the discrete X set, kept alongside the X-only
 * constraints inherited from ISetDiscreteX.
 */
package jkr.datalink.iLib.data.math.sets;

import java.util.List;

import jkr.datalink.iLib.data.math.function.IConstraintXY;
import jkr.datalink.iLib.data.math.sets.node.ISetNode;

@SuppressWarnings("unchecked")
public interface ISetDiscreteXY<X, Y, NX extends ISetNode<X>, NY extends ISetNode<Y>> extends ISetDiscreteX<X, NX> {

	public List<IConstraintXY<X, Y>> getConstraintsXY();

	public void setConstraintsXY(List<IConstraintXY<X, Y>> constraintsXY);

}
