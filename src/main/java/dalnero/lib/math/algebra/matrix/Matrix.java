/*
 * Generic matrix over ring elements, stored as a list of rows; getCoeffArray converts it to a
 * two-dimensional array with one inner array per row.
 */
package dalnero.lib.math.algebra.matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import dalnero.iLib.math.algebra.matrix.IMatrix;
import dalnero.iLib.math.algebra.ring.IRingElement;

public class Matrix<E extends IRingElement> implements IMatrix<E> {

	protected List<List<E>> coeffDblList;

	public Matrix() {
		coeffDblList = new ArrayList<List<E>>();
	}

	/**
	 * Stores the given list itself, not a copy, so the caller's later changes show in this matrix;
	 * setCoeffDblList does the same.
	 */
	public Matrix(List<List<E>> coeff) {
		this.coeffDblList = coeff;
	}

	@Override
	public List<List<E>> getCoeffDblList() {
		return coeffDblList;
	}

	@Override
	public void setCoeffDblList(List<List<E>> coeff) {
		this.coeffDblList = coeff;
	}

	@Override
	@SuppressWarnings("unchecked")
	public E[][] getCoeffArray() {

		// Rows keep their own lengths, so ragged input gives a ragged array, and an empty row list
		// gives a zero-length outer array.
		List<E[]> coeffArray = new ArrayList<E[]>();
		Iterator<List<E>> coeffIter = coeffDblList.iterator();

		while (coeffIter.hasNext()) {
			// The cast is unchecked: the runtime type is IRingElement[], which is the erasure of
			// E[].
			coeffArray.add((E[]) coeffIter.next().toArray(new IRingElement[0]));
		}

		return (E[][]) coeffArray.toArray(new IRingElement[0][]);
	}

}
