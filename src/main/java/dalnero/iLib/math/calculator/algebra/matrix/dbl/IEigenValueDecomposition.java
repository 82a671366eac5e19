package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * the interface IEigenValueDecomposition
 */
public interface IEigenValueDecomposition
{
	
	/**
	 * Sets the matrix.
	 *
	 * @param A the new matrix
	 */
	void setMatrix(List<List<Double>> A);
	
	/**
	 * Decompose.
	 */
	void decompose();
	
	
	/**
	 * Gets the eigen values.
	 *
	 * @return the eigen values
	 */
	List<Double> getEigenValuesRe();
	/**
	 * Imaginary parts, index-aligned with getEigenValuesRe, so eigenvalue k is Re(k) + i*Im(k).
	 */
	List<Double> getEigenValuesIm();

	/**
	 * Gets the eigen vectors.
	 *
	 * @return the eigen vectors
	 */
	List<List<Double>> getEigenVectorsRe();
	/**
	 * Imaginary parts of the eigenvectors, aligned element by element with getEigenVectorsRe.
	 */
	List<List<Double>> getEigenVectorsIm();
}
