/*
 * A matrix of ring elements that is itself a ring element, with coefficients readable and
 * replaceable as nested lists, or readable as a two-dimensional array.
 */
package dalnero.iLib.math.algebra.matrix;

import java.util.List;

import dalnero.iLib.math.algebra.ring.IRingElement;

public interface IMatrix<E extends IRingElement> extends IRingElement {

	List<List<E>> getCoeffDblList();

	void setCoeffDblList(List<List<E>> coeff);

	E[][] getCoeffArray();
}
