package dalnero.lib.math.calculator.algebra.matrix.dbl.inverse;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixInverter;
import Jama.Matrix;

/**
 * Calculates the inverse of a matrix using JAMA libraries.
 * 
 */
public class InverseJama implements IMatrixInverter {

	/*
	 * Matrix to be inverted
	 */
	private Matrix M;

	@Override
	public List<List<Double>> getInverse(List<List<Double>> X) {
		double[][] _X = toArray(X);
		M = new Matrix(_X);

		// The inverse is computed by the matrix library, which is expected to fail on a singular
		// matrix.
		double[][] _Xinv = M.inverse().getArray();

		List<List<Double>> Xinv = toDblList(_Xinv);
		return Xinv;
	}

	@Override
	public double det(List<List<Double>> X) {
		double[][] _X = toArray(X);
		M = new Matrix(_X);
		// Each call replaces the stored matrix M, so one instance should not be shared across
		// threads.
		Double D = M.det();
		return D;
	}

	@Override
	public int rank(List<List<Double>> X) {
		double[][] _X = toArray(X);
		M = new Matrix(_X);
		int R = M.rank();
		return R;
	}

	/*******************************
	 *	Support methods
	 *******************************/
	/**
	 * Converts the 2D list, storing the matrix elements, to a 2D array. 
	 * 
	 * @param X The matrix
	 * @return
	 */
	private double[][] toArray(List<List<Double>> X) {
		// Width is taken from the first row, so X must be non-empty and no row may be longer than
		// the first.
		double[][] _X = new double[X.size()][X.get(0).size()];

		int i = 0;
		for (List<Double> Xi: X) {
			int j = 0;
			for (Double Xij: Xi) {
				_X[i][j] = Xij;
				j++;
			}
			i++;
		}

		return _X;
	}

	private List<List<Double>> toDblList(double[][] _X) {
		List<List<Double>> X = new ArrayList<>();

		for (int i = 0; i < _X.length; i++) {
			List<Double> Xinv_i = new ArrayList<>();
			// Keeps row-major order, unlike the column lists from the eigen code.
			for (int j = 0; j < _X[i].length; j++) {
				Xinv_i.add(_X[i][j]);
			}
			X.add(Xinv_i);
		}

		return X;
	}

}
