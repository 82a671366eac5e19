package dalnero.iLib.math.calculator.algebra.matrix.Z;

import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * the interface IEigenValueDecomposition
 */
public interface IEigenValueDecomposition
{
	
	/**
	 * Sets the matrix.
	 *
	 * @param A the new matrix complex
	 */
	void setMatrix(List<List<ICz>> A);
	
	/**
	 * Decompose.
	 */
	void decompose();
	
	
	/**
	 * Gets the eigen values.
	 *
	 * @return the eigen values
	 */
	List<ICz> getEigenValues();

	/**
	 * Gets the eigen vectors.
	 *
	 * @return the eigen vectors
	 */
	List<List<ICz>> getEigenVectors();
}
