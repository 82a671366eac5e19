/*
 * Declares operations on Double matrices given as row lists: projections, chol_A, and eigen
 * analyses that return lists of eigenpairs, either real in IEigenVectorR or complex in
 * IEigenVectorZ, which splits values and vectors into real and imaginary parts.
 */
package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * The Interface IMatrixDecomposition
 */
public interface IMatrixDecomposition
{
	
	List<List<Double>> projection(List<List<Double>> A);
	List<List<Double>> projection(List<List<Double>> A, List<List<Double>> B);
	List<List<Double>> chol_A(List<List<Double>> A);
	List<IEigenVectorZ> eigZ_A(List<List<Double>> A);
	List<IEigenVectorR> eigR_A(List<List<Double>> A);
	
	
	/**
	 * Comparable to its own type, so lists of these can be sorted with Collections.sort.
	 */
	interface IEigenVectorR extends Comparable<IEigenVectorR>
	{
		Double getEigenValue();
		List<Double> getEigenVector();
	}
	
	/**
	 * This sub-interface defines an eigenvector/eigenvalue object.
	 */
	interface IEigenVectorZ extends Comparable<IEigenVectorZ>
	{
		Double getEigenValueRe();
		Double getEigenValueIm();
		List<Double> getEigenVectorRe();
		List<Double> getEigenVectorIm();
		Double norm2();
	}	
}
