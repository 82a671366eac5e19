package dalnero.iLib.math.calculator.algebra.matrix.Z;

import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Interface IMatrixCalculator.
 */
public interface IMatrixCalculator
{
	/**
	 * computes c1*x + c0
	 * 
	 * @param c1
	 * @param x
	 * @param c0
	 * @return
	 */
	List<ICz> linsum_x(ICz c1, List<ICz> x, ICz c0);
	
	/**
	 * Computes a linear sum of x and y.
	 * @param c1
	 * @param x
	 * @param c0
	 * @param y
	 * @return
	 */
	List<ICz> linsum_xy(ICz c1, List<ICz> x, ICz c0, List<ICz> y);

	/**
	 * Computes a linear sum of A and B.
	 * @param c1
	 * @param A
	 * @param c0
	 * @param B
	 * @return
	 */
	List<List<ICz>> linsum_AB(ICz c1, List<List<ICz>> A, ICz c0, List<List<ICz>> B);
	
	/**
	 * Computes: x*c
	 * 
	 * @param c
	 * @param x
	 * @return
	 */
	List<ICz> times_cx(ICz c, List<ICz> x);

	/**
	 * Multiply x element-wise with y and sum the result.
	 * @param c
	 * @param x
	 * @param y
	 * @return
	 */
	ICz times_cxy(ICz c, List<ICz> x, List<ICz> y);

	/**
	 * Computes: x*transpose(y)
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	List<List<ICz>> times_xy(List<ICz> x, List<ICz> y);


	/**
	 * Multiply by scalar.
	 * 
	 * @param c
	 * @param A
	 * @return
	 */
	List<List<ICz>> times_cA(ICz c, List<List<ICz>> A);

	/**
	 * Multiply A*y.
	 *
	 * @param A
	 * @param y
	 * @return
	 */
	List<ICz> times_Ay(List<List<ICz>> A, List<ICz> y);
	
	/**
	 * Computes c * (A * y), where A is a list of rows and y has one entry per column of A.
	 */
	List<ICz> times_cAy(ICz c, List<List<ICz>> A, List<ICz> y);

	/**
	 * Computes the row vector x^T * A, so x must have one entry per row of A.
	 */
	List<ICz> times_xA(List<ICz> x, List<List<ICz>> A);
	
	/**
	 * Computes c * (x^T * A).
	 */
	List<ICz> times_xAc(List<ICz> x, List<List<ICz>> A, ICz c);
	
	/**
	 * Multiply A*B.
	 * 
	 * @param A
	 * @param B
	 * @return
	 */
	List<List<ICz>> times_AB(List<List<ICz>> A, List<List<ICz>> B);

	/**
	 * Computes A*D
	 * 
	 * @param A
	 * @param D
	 * @return
	 */
	List<List<ICz>> times_AD(List<List<ICz>> A, List<ICz> D);

	/**
	 * Computes D*B
	 * 
	 * @param D
	 * @param B
	 * @return
	 */
	List<List<ICz>> times_DB(List<ICz> D, List<List<ICz>> B);
	
	/**
	 * Computes c * (A * B); the column count of A must equal the row count of B.
	 */
	List<List<ICz>> times_ABc(List<List<ICz>> A, List<List<ICz>> B, ICz c);

	/**
	 * Computes the scalar x^T * A * y.
	 */
	ICz times_xAy(List<ICz> x, List<List<ICz>> A, List<ICz> y);
	
	/**
	 * Element-wise product of x and y, scaled by c; x and y have equal length.
	 */
	List<ICz> dotProduct_cxy(List<ICz> x, List<ICz> y, ICz c);
	
	/**
	 * Element-wise quotient x / y, scaled by c; a zero entry in y gives a zero divisor.
	 */
	List<ICz> dotDivision_cxy(List<ICz> x, List<ICz> y, ICz c);
	
	/**
	 * Element-wise product of two matrices of equal shape, scaled by c.
	 */
	List<List<ICz>> dotProduct_cAB(List<List<ICz>> A, List<List<ICz>> B, ICz c);
	
	/**
	 * Element-wise quotient of two matrices of equal shape, scaled by c.
	 */
	List<List<ICz>> dotDivision_cAB(List<List<ICz>> A, List<List<ICz>> B, ICz c);

	/**
	 * Shifts the elements of x by nShift positions towards the start.
	 */
	List<ICz> shiftLeft(List<ICz> x, int nShift);
	/**
	 * Shifts the elements of x by nShift positions towards the end.
	 */
	List<ICz> shiftRight(List<ICz> x, int nShift);
	
	<T, E extends Comparable<T>> 
		List<List<E>> sortByColumn(List<List<E>> A, int column, boolean ascending);

	<T, E extends Comparable<T>> 
		List<List<E>> sortByColumn(List<List<E>> A, List<Integer> columns, boolean ascending);


	/**
	 * Returns x = diag(A).
	 * 
	 * @param A
	 * @return
	 */
	List<ICz> diag_x(List<List<ICz>> A);

	/**
	 * Returns square matrix A = diag(x).
	 * 
	 * @param x
	 * @return
	 */
	List<List<ICz>> diag_X(List<ICz> x);

	/**
	 * Computes the difference between consecutive elements of an array.
	 * @param x
	 * @return
	 */
	List<ICz> diff_x(List<ICz> x);
	
	/**
	 * Computes the difference between consecutive elements of an array.
	 * 
	 * @param A
	 * @return
	 */
	List<List<ICz>> diffRows_A(List<List<ICz>> A);

	/**
	 * Computes the difference between consecutive elements of an array.
	 * 
	 * @param A
	 * @return
	 */
	List<List<ICz>> diffCols_A(List<List<ICz>> A);

	/**
	 * Returns the sum of the elements of this vector.
	 * @param x
	 * @return
	 */
	ICz sum_x(List<ICz> x);

	/**
	 * Returns the sum of the elements of this matrix by rows or cols.
	 * 
	 * @param A
	 * @param kByRows
	 * @return
	 */
	List<ICz> sum_A(List<List<ICz>> A, int kByRows);

	/**
	 * Creates a Kronecker vector.
	 * @param d1
	 * @param d2
	 * @return
	 */
	List<ICz> timesKronecker_xyz(List<ICz> d1, List<ICz> d2);

	/**
	 * Creates a Kronecker matrix.
	 * @param d1
	 * @param d2
	 * @return
	 */
	List<List<ICz>> timesKronecker_xyZ(List<ICz> d1, List<ICz> d2);

	
	/**
	 * Kronecker product of a vector with a matrix.
	 */
	List<List<ICz>> timesKronecker_xA(List<ICz> x, List<List<ICz>> A);
	/**
	 * Kronecker product of a matrix with a vector.
	 */
	List<List<ICz>> timesKronecker_Ax(List<List<ICz>> A, List<ICz> x);
	
	
	/**
	 * Creates a Kronecker matrix.
	 * 
	 * @param A1
	 * @param A2
	 * @return
	 */
	List<List<ICz>> timesKronecker_AB(List<List<ICz>> A1, List<List<ICz>> A2);

	/**
	 * Computes the sum of the Kronecker products of ALL corresponding rows of two matrices, A and B.
	 * 
	 * M = A(i, :) (x) B(i, :) for(i in 1...row(A))
	 * 
	 * @param A
	 * @param B
	 * @return
	 */
	List<ICz> sumTimesKronecker_AB(List<List<ICz>> A, List<List<ICz>> B);
	
	<E>
		List<List<E>> transpose_A(List<List<E>> A);

	/**
	 * Inverse of a square matrix A.
	 */
	List<List<ICz>> inverse_A(List<List<ICz>> A);
	/**
	 * Eigenvalue and eigenvector pairs of A, one object per eigenvalue.
	 */
	List<IEigenVectorZ> eigZ_A(List<List<ICz>> A);
	
	/**
	 * Computes the determinant.
	 * 
	 * @param A
	 * @return
	 */
	ICz det_A(List<List<ICz>> A);
	

	// Matrix Structures
	
	/**
	 * Creates a diagonal matrix 
	 * @param n
	 * @return
	 */
	List<List<ICz>> eye(int n);

	/**
	 * Vector of length n with every element set to one.
	 */
	List<ICz> ones(int n);
	/**
	 * Matrix of nRows by nCols with every element set to one.
	 */
	List<List<ICz>> ones(int nRows, int nCols);

	/**
	 * Vector of length n with every element set to zero.
	 */
	List<ICz> zeros(int n);
	/**
	 * Matrix of nRows by nCols with every element set to zero.
	 */
	List<List<ICz>> zeros(int nRows, int nCols);
	
	
	<E> boolean isRectangularMatrix(List<List<E>> A);
	<E> boolean isSquareMatrix(List<List<E>> A);

	
	
	/**
	 * This sub-interface defines an eigenvector/eigenvalue object.
	 *
	 */
	interface IEigenVectorZ extends Comparable<IEigenVectorZ>
	{
		/**
		 * Complex eigenvalue of this pair.
		 */
		ICz getEigenValue();
		/**
		 * Eigenvector belonging to getEigenValue.
		 */
		List<ICz> getEigenVector();
		/**
		 * Euclidean norm of the eigenvector; it is a Double even though the elements are complex.
		 */
		Double norm2();
	}
}
