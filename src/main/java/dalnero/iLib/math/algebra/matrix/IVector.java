/*
 * A matrix subtype that also exposes its coefficients as a single flat list.
 */
package dalnero.iLib.math.algebra.matrix;

import java.util.List;

import dalnero.iLib.math.algebra.ring.IRingElement;

public interface IVector<E extends IRingElement> extends IMatrix<E> {

	List<E> getCoeffList();
}
