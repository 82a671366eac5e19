/*
 * Vector on top of Matrix whose coefficient list is the first stored row, so an empty row list
 * makes getCoeffList fail.
 */
package dalnero.lib.math.algebra.matrix;

import java.util.List;

import dalnero.iLib.math.algebra.matrix.IVector;
import dalnero.iLib.math.algebra.ring.IRingElement;

public class Vector<E extends IRingElement> extends Matrix<E> implements IVector<E> {

	@Override
	public List<E> getCoeffList() {
		return coeffDblList.get(0);
	}

}
