/*
 * Joins the group and ring contracts on one element type, restating the group's getOne, multiply
 * and power signatures.
 */
package dalnero.iLib.math.algebra.field;

import dalnero.iLib.math.algebra.group.IGroup;
import dalnero.iLib.math.algebra.ring.IRing;

public interface IField<E extends IFieldElement> extends IGroup<E>, IRing<E> {

	E getOne();

	E multiply(E op0, E op1);

	E power(E op, int n);
}
