package dalnero.iLib.math.calculator.algebra.matrix.dbl;

import java.util.List;

/**
 * The Interface IMatrixCalculator
 */
public interface IMatrixCalculator
{
	
	
	<E>
		List<E> linsum(double c1, List<E> x, double c0, List<E> y);
	
	/**
	 * computes c1*x + c0
	 * 
	 * @param c1
	 * @param x
	 * @param c0
	 * @return
	 */
	List<Double> linsum_x(double c1, List<Double> x, double c0);
	
	/**
	 * Computes a linear sum of x and y.
	 * @param c1
	 * @param x
	 * @param c0
	 * @param y
	 * @return
	 */
	List<Double> linsum_xy(double c1, List<Double> x, double c0, List<Double> y);

	/**
	 * Linear combination c1*x + c0*A of a vector and a matrix.
	 */
	List<List<Double>> linsum_xA(double c1, List<Double> x, double c0, List<List<Double>> A);
	/**
	 * Linear combination c1*A + c0*x of a matrix and a vector.
	 */
	List<List<Double>> linsum_Ax(double c1, List<List<Double>> A, double c0, List<Double> x);
	
	/**
	 * Computes a linear sum of A and B.
	 * @param c1
	 * @param A
	 * @param c0
	 * @param B
	 * @return
	 */
	List<List<Double>> linsum_AB(double c1, List<List<Double>> A, double c0, List<List<Double>> B);
	
	/**
	 * Computes: x*c
	 * 
	 * @param c
	 * @param x
	 * @return
	 */
	List<Double> times_cx(Double c, List<Double> x);


	
	/**
	 * Multiply by scalar.
	 * 
	 * @param c
	 * @param A
	 * @return
	 */
	List<List<Double>> times_cA(double c, List<List<Double>> A);

	<E> Object times(double c, List<E> x, List<E> y);

	/**
	 * Multiply x element-wise with y and sum the result.
	 * @param c
	 * @param x
	 * @param y
	 * @return
	 */
	Double times_cxy(double c, List<Double> x, List<Double> y);

	/**
	 * Multiply A*x, scaled by c.
	 *
	 * @param c
	 * @param A
	 * @param x
	 * @return
	 */
	List<Double> times_cAx(double c, List<List<Double>> A, List<Double> x);
	
	/**
	 * Computes c * (x^T A)
	 * 
	 * @param x
	 * @param A
	 * @param c
	 * @return
	 */
	List<Double> times_xAc(List<Double> x, List<List<Double>> A, double c);

	
	/**
	 * Computes A*D
	 * 
	 * @param A
	 * @param D
	 * @return
	 */
	List<List<Double>> times_AD(List<List<Double>> A, List<Double> D);

	/**
	 * Computes D*B
	 * 
	 * @param D
	 * @param B
	 * @return
	 */
	List<List<Double>> times_DB(List<Double> D, List<List<Double>> B);
	
	
	/**
	 * Computes c * (A * B); the column count of A must equal the row count of B.
	 */
	List<List<Double>> times_ABc(List<List<Double>> A, List<List<Double>> B, double c);

	/**
	 * Computes c * (A * A^T)
	 * 
	 * @param A
	 * @param c
	 * @return
	 */
	List<List<Double>> times_AAT(List<List<Double>> A, double c);

	/**
	 * Computes c * (A^T * A)
	 * 
	 * @param A
	 * @param c
	 * @return
	 */
	List<List<Double>> times_ATA(List<List<Double>> A, double c);
	/**
	 * Computes A * B * A^T; B must be square with as many rows as A has columns.
	 */
	List<List<Double>> times_ABAT(List<List<Double>> A, List<List<Double>> B);
	/**
	 * Computes A^T * B * A; B must be square with as many rows as A has rows.
	 */
	List<List<Double>> times_ATBA(List<List<Double>> A, List<List<Double>> B);

	
	/**
	 * Scalar x^T * A * y, for example x=[1,0], A=[[2,3],[4,5]], y=[0,1] gives 3.
	 */
	Double times_xAy(List<Double> x, List<List<Double>> A, List<Double> y);
	
	/**
	 * Element-wise product c * x[i] * y[i].
	 */
	List<Double> dotProduct_cxy(double c, List<Double> x, List<Double> y);
	/**
	 * Element-wise quotient c * x[i] / y[i]; a zero in y gives Infinity or NaN under double
	 * arithmetic.
	 */
	List<Double> dotDivision_cxy(double c, List<Double> x, List<Double> y);
	/**
	 * Raises each element to the power c; for example, a negative base with a fractional c gives
	 * NaN.
	 */
	List<Double> dotPower_xc(List<Double> x, double c);

	/**
	 * Multiplies each row (byRows) or each column of A element-wise by x, scaled by c.
	 */
	List<List<Double>> dotProduct_cAx(boolean byRows, double c, List<List<Double>> A, List<Double> x);
	/**
	 * Divides each row (byRows) or each column of A element-wise by x, scaled by c.
	 */
	List<List<Double>> dotDivision_cAx(boolean byRows, double c, List<List<Double>> A, List<Double> x);
	
	/**
	 * Element-wise product of two matrices of equal shape, scaled by c.
	 */
	List<List<Double>> dotProduct_cAB(double c, List<List<Double>> A, List<List<Double>> B);
	/**
	 * Element-wise quotient of two matrices of equal shape, scaled by c.
	 */
	List<List<Double>> dotDivision_cAB(double c, List<List<Double>> A, List<List<Double>> B);

	/**
	 * Links equations.
	 * 
	 * @param A
	 * @param Y
	 * @param X
	 * @param larger
	 * @return
	 */
	List<List<Double>> linseq(List<List<Double>> A, List<Double> Y, List<Double> X, int larger);
	/**
	 * Overload of linseq that takes the additional inputs B, C and D.
	 */
	List<List<Double>> linseq(List<List<Double>> A, List<Double> B, List<List<Double>> C, List<List<Double>> D, List<Double> X, int larger);

	<T, E extends Comparable<T>> 
		List<List<E>> sortByColumn(List<List<E>> A, int column, boolean ascending);

	<T, E extends Comparable<T>> 
		List<List<E>> sortByColumn(List<List<E>> A, List<Integer> columns, boolean ascending);

	
	/**
	 * Reverses the order of rows or cols.
	 * 
	 * @param A
	 * @param rows
	 * @param cols
	 * @return
	 */
	List<List<Double>> reverseOrder(List<List<Double>> A, boolean rows, boolean cols);

	/**
	 * Gets the inverse matrix A^-1.
	 * 
	 * @param A
	 * @return
	 */
	List<List<Double>> inverse_A(List<List<Double>> A);
	
	<E>
		List<List<E>> transpose_A(List<List<E>> A);
	
	/**
	 * Computes the Kronecker product of two arrays, d1 and d2.
	 * @param d1
	 * @param d2
	 * @return
	 */
	List<Double> timesKronecker_xyz(List<Double> d1, List<Double> d2);
	/**
	 * Kronecker product of a vector with a matrix.
	 */
	List<List<Double>> timesKronecker_xA(List<Double> x, List<List<Double>> A);
	/**
	 * Kronecker product of a matrix with a vector.
	 */
	List<List<Double>> timesKronecker_Ax(List<List<Double>> A, List<Double> x);
	
	/**
	 * Computes the Kronecker product of two arrays, d1 and d2.
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	List<List<Double>> timesKronecker_xyZ(List<Double> d1, List<Double> d2);

	/**
	 * Computes the Kronecker product of two matrices, A1 and A2.
	 * 
	 * @param A1
	 * @param A2
	 * @return
	 */
	List<List<Double>> timesKronecker_AB(List<List<Double>> A1, List<List<Double>> A2);

	/**
	 * Computes the sum of the Kronecker products of ALL corresponding rows of
	 * two matrices, A and B.
	 * 
	 * M = A(i, :) (x) B(i, :) for(i in 1...row(A))
	 * 
	 * @param A
	 * @param B
	 * @return
	 */
	List<Double> sumTimesKronecker_AB(List<List<Double>> A, List<List<Double>> B);

	/**
	 * Shifts the elements of x by nShift positions towards the start.
	 */
	List<Double> shiftLeft(List<Double> x, int nShift);
	/**
	 * Shifts the elements of x by nShift positions towards the end.
	 */
	List<Double> shiftRight(List<Double> x, int nShift);

	/**
	 * First differences x[i+1]-x[i]; the result is one element shorter, for example [1,4,9] gives
	 * [3,5].
	 */
	List<Double> diff_x(List<Double> x);
	/**
	 * Differences applied order times; each pass shortens the result by one element.
	 */
	List<Double> diff_x(List<Double> x, int order);
	/**
	 * Differences of the given order using step h.
	 */
	List<Double> diff_x(List<Double> x, double h, int order);
	
	/**
	 * Differences between consecutive rows.
	 */
	List<List<Double>> diffRows_A(List<List<Double>> A);
	/**
	 * Row differences applied order times.
	 */
	List<List<Double>> diffRows_A(List<List<Double>> A, int order);
	/**
	 * Row differences of the given order using step h.
	 */
	List<List<Double>> diffRows_A(List<List<Double>> A, double h, int order);
	
	/**
	 * Differences between consecutive columns.
	 */
	List<List<Double>> diffCols_A(List<List<Double>> A);
	/**
	 * Column differences applied order times.
	 */
	List<List<Double>> diffCols_A(List<List<Double>> A, int order);
	/**
	 * Column differences of the given order using step h.
	 */
	List<List<Double>> diffCols_A(List<List<Double>> A, double h, int order);
	
	
	/**
	 * Determinant of a square matrix A.
	 */
	double det_A(List<List<Double>> A);
	/**
	 * Rank of A.
	 */
	int rank_A(List<List<Double>> A);

	
	<E>
		int dim(List<E> x);
	
	<E>
		int[] dims(List<E> A);
	/**
	 * Sum of the absolute values of x, for example [1,-2] gives 3.
	 */
	double normL1_x(List<Double> x);

	/**
	 * L1 norm of matrix A.
	 */
	double normL1_A(List<List<Double>> A);
	
	/**
	 * Formats x with each element padded to the given width.
	 */
	String toString(List<Double> x, int width);
	/**
	 * Formats A with the given column width and number of fraction digits.
	 */
	String toString(List<List<Double>> A, int width, int digitFraction);
}
