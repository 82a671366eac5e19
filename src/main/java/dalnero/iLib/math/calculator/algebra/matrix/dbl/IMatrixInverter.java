package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * Contract for inversion, determinant and rank of real matrices.
 */
public interface IMatrixInverter
{
	/**
	 * Gets the inverse matrix A^-1.
	 * 
	 * @param matrix
	 * @return
	 */
	List<List<Double>> getInverse(List<List<Double>> matrix);


	/**
	 * Determinant of a square matrix A.
	 */
	double det(List<List<Double>> A);
	
	/**
	 * Rank of A.
	 */
	int rank(List<List<Double>> A);
}
