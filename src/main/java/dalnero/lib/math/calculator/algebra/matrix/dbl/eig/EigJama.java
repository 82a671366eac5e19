/*
 * Wraps JAMA's eigenvalue decomposition behind list-based accessors. setMatrix copies the rows
 * into a double array and stores a JAMA Matrix, decompose computes its decomposition into shared
 * state, and the getters read that result, so calls must run in that order. Eigenvectors come back
 * as a list of columns.
 */
package dalnero.lib.math.calculator.algebra.matrix.dbl.eig;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IEigenValueDecomposition;
import Jama.EigenvalueDecomposition;
import Jama.Matrix;

public class EigJama implements IEigenValueDecomposition {

	/*
	 * Matrix
	 */
	private Matrix M;

	/*
	 * Eigen decomposition
	 */
	private EigenvalueDecomposition eigM;

	@Override
	public void setMatrix(List<List<Double>> X) {
		// Width comes from the first row; a shorter later row leaves its trailing entries at 0.0.
		double[][] dblX = new double[X.size()][X.get(0).size()];
		int i = 0;
		for (List<Double> Xi: X) {
			int j = 0;
			for (Double Xij: Xi) {
				dblX[i][j] = Xij;
				j++;
			}

			i++;
		}
		M = new Matrix(dblX);
	}

	@Override
	public void decompose() {
		eigM = M.eig();
	}

	@Override
	public List<Double> getEigenValuesRe() {
		double[] eigArray = eigM.getRealEigenvalues();
		List<Double> eigList = new ArrayList<>();
		for (double ai: eigArray) {
			eigList.add(ai);
		}
		return eigList;
	}

	@Override
	public List<Double> getEigenValuesIm() {
		double[] eigArray = eigM.getImagEigenvalues();
		List<Double> eigList = new ArrayList<>();
		for (double ai: eigArray) {
			eigList.add(ai);
		}
		return eigList;
	}

	@Override
	public List<List<Double>> getEigenVectorsRe() {
		Matrix V = eigM.getV();
		return convertMatrixToList(V);
	}

	@Override
	public List<List<Double>> getEigenVectorsIm() {
		// Returns the imaginary parts of the eigenvectors as columns. For a complex pair with
		// e[j] > 0, the eigenvector of d[j] + i*e[j] is V[:,j] + i*V[:,j+1], and its conjugate
		// belongs to column j+1.
		Matrix V = eigM.getV();
		double[] e = eigM.getImagEigenvalues();
		Matrix W = new Matrix(V.getRowDimension(), V.getColumnDimension());
		// Stopping at e.length - 1 keeps j + 1 in range; the j++ below skips the conjugate column
		// already filled, and columns of real eigenvalues stay zero.
		for (int j = 0; j < e.length - 1; j++) {
			if (e[j] > 0) {
				for (int i = 0; i < V.getRowDimension(); i++) {
					W.set(i, j, V.get(i, j + 1));
					// The conjugate eigenvector's imaginary part is the negation of column j + 1.
					W.set(i, j + 1, -V.get(i, j + 1));
				}
				j++;
			}
		}
		return convertMatrixToList(W);
	}
	
	/*
	 * Converts the matrix to a list of its columns
	 */
	private List<List<Double>> convertMatrixToList(Matrix M) {
		List<List<Double>> X = new ArrayList<>();
		double[][] _X = M.getArray();
		int ni = _X.length;
		int nj = _X[0].length;
		// Columns form the outer loop, so a 2x3 matrix yields three lists of two values.
		for (int j = 0; j < nj; j++) {
			List<Double> Xj = new ArrayList<>();
			for (int i = 0; i < ni; i++) {
				Double xij = _X[i][j];
				Xj.add(xij);
			}
			X.add(Xj);
		}
		return X;
	}

}
