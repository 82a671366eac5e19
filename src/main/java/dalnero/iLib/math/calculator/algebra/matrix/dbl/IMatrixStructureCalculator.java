package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * The Interface IMatrixStructureCalculator.
 *
 */
public interface IMatrixStructureCalculator
{
	


	
	// Matrix Structures	
	/**
	 * Creates a diagonal matrix filled with ones.
	 *
	 * @param n the n
	 * @return the list
	 */
	List<List<Double>> eye(int n);
	
	/**
	 * Creates a diagonal matrix filled with constant
	 * @param n
	 * @param d
	 * @return
	 */
	List<List<Double>> eye(int n, Double d);
	
	/**
	 * Creates a new row vector filled with ones. Its length is n.
	 * @param n
	 * @return
	 */
	List<Double> ones(int n);

	/**
	 * Creates a new row vector with constant. Its length is n.
	 * @param n
	 * @param d
	 * @return
	 */
	List<Double> constant(int n, Double d);

	
	/**
	 * Creates a new matrix which is filled with ones.
	 *
	 * @param nRows the n rows
	 * @param nCols the n cols
	 * @return the list
	 */
	List<List<Double>> ones(int nRows, int nCols);
	
	/**
	 * Matrix of nRows by nCols with every element set to d.
	 */
	List<List<Double>> constant(int nRows, int nCols, Double d);

	
	/**
	 * Vector of length n with every element set to zero.
	 */
	List<Double> zeros(int n);
	/**
	 * Matrix of nRows by nCols with every element set to zero.
	 */
	List<List<Double>> zeros(int nRows, int nCols);


	
	
	/**
	 * Computes x = diag(A).
	 *
	 * @param A the a
	 * @return the list
	 */
	List<Double> diag_x(List<List<Double>> A);
	
	/**
	 * Computes the diagonal of A for the given square range.
	 * 
	 * @param A
	 * @param sqRowStartEnd
	 * @return
	 */
	List<Double> diag_x(List<List<Double>> A, int sqRowStartEnd);

	/**
	 * Computes square matrix A = diag(x).
	 *
	 * @param x the x
	 * @return the list
	 */
	List<List<Double>> diag_X(List<Double> x);
	
	
	
	<E> List<E> subList_X(List<List<Double>> A, int rowStart, int rowEnd, int colStart, int colEnd);
	
	
	<E> boolean isRectangularMatrix(List<List<E>> A);
	<E> boolean isSquareMatrix(List<List<E>> A);



	/**
	 * Transforms a 2D array into a rectangular matrix. That is, nCol might be reduced in this process.
	 *
	 * @param A the values
	 */
	void setMatrixRectangular(List<List<Double>> A);


	/**
	 * Creates a deeper copy of the vector.
	 * 
	 * @param x
	 * @return
	 */
	<E> List<E> copy_x(List<E> x);
	

	/**
	 * Creates a deeper copy of the given matrix.
	 *
	 * @param A the a
	 * @return the list
	 */
	<E> List<List<E>> copy_X(List<List<E>> A);

	/**
	 * Returns the valid data of x.
	 * @param x
	 * @param missing
	 * @return
	 */
	List<Double> getNonMissingData(List<Double> x, List<Boolean> missing);

	/**
	 * Drops the flagged entries of A, working by rows when byRows is true and by columns
	 * otherwise.
	 */
	List<List<Double>> getNonMissingData(List<List<Double>> A, List<List<Boolean>> missing, boolean byRows);
	
	/**
	 * Pairs of values from x and y, keeping a pair only where neither value is flagged as missing.
	 */
	List<List<Double>> getNonMissingData(List<Double> x, List<Double> y, List<Boolean> missingX, List<Boolean> missingY);
	
	/**
	 * Converts a list to an array.
	 * 
	 * @param A
	 * @return
	 */
	Double[][] asArray(List<List<Double>> A);
	/**
	 * Same conversion as asArray but to primitive doubles, so a null element cannot be stored.
	 */
	double[][] _asArray(List<List<Double>> A);
}
