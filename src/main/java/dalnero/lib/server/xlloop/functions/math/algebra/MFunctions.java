/*
 * Publishes matrix algebra as static spreadsheet functions in category AC.math.M. Each method
 * forwards its arguments to one of four calculator objects held in static fields and shared by
 * every call. Arithmetic, inversion, sorting and rank go to the matrix calculator. Sublists go to
 * the structure calculator. Linear maps, powers and series go to the function calculator.
 * Projections and eigenvalues go to the decomposition. Integer flags are turned into booleans or
 * branch choices before forwarding, and eig reshapes its result into a plain two-column array.
 */
package dalnero.lib.server.xlloop.functions.math.algebra;

import java.util.List;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.utils.ServerConverter;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixFunctionCalculator;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStructureCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixFunctionCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixStructureCalculator;
import dalnero.lib.server.xlloop.functions.JMathFunctions;

/**
 * 
 * Matrix algebra functions exposed to the spreadsheet server.
 *
 */
public class MFunctions extends JMathFunctions {

	/**
	 * Created once when the class loads; every call uses these same instances.
	 */
	private static IMatrixCalculator matrixCalculator = new MatrixCalculator();
	private static IMatrixDecomposition matrixDecomposition = new MatrixDecomposition();
	private static IMatrixFunctionCalculator matrixFunctionCalculator = new MatrixFunctionCalculator();
	private static IMatrixStructureCalculator matrixStructureCalculator = new MatrixStructureCalculator();

	@XLFunction(
			category = "AC.math.M",
			help = "calculate linear sum z = ax+by",
			argHelp = {	"a", "x", "b", "y"}
	)
	public static <E> List<E> linsum(
			Double a, List<E> x, Double b, List<E> y) throws ServerException {
		return matrixCalculator.linsum(a, x, b, y);
	}

	@XLFunction(category = "AC.math.M")
	public static <E> Object times(
			Double c, List<E> X, List<E> Y
	) 
	throws ServerException 
	{
		return matrixCalculator.times(c, X, Y);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> linseq(List<List<Double>> A, List<Double> x0, List<Double> c, int n) throws ServerException {
		return matrixCalculator.linseq(A, x0, c, n);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> linseq(
			List<List<Double>> A, List<Double> x0, List<List<Double>> B,
			List<List<Double>> Y, List<Double> c, int n) throws ServerException {
		return matrixCalculator.linseq(A, x0, B, Y, c, n);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> sublist(List<List<Double>> A,
			int r0, int c0, int r1, int c1) throws ServerException {
		return matrixStructureCalculator.subList_X(A, r0, c0, r1, c1);
	}

	@XLFunction(category = "AC.math.M")
	public static List linear(List<List<Double>> A, List x, List c) throws ServerException {
		return matrixFunctionCalculator.linear(A, x, c);
	}
	
	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> pow(List<List<Double>> A, int n) throws ServerException {
		return matrixFunctionCalculator.pow_A(A, n);
	}
	
	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> series(List<List<Double>> A, 
			Double[] x, Integer[] c) throws ServerException {
		// Spreadsheet arrays arrive as Double and Integer arrays and are turned into lists, the
		// form the series calculator takes.
		List<Double> _x = ServerConverter.toList(x);
		List<Integer> _c = ServerConverter.toList(c);
		return matrixFunctionCalculator.series(A, _x, _c);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> sort(List<List<Double>> A, int colIndex, int isAscending) throws ServerException {
		// Any positive isAscending passes true; zero or a negative value passes false.
		return matrixCalculator.sortByColumn(A, colIndex, isAscending>0);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> reverse(List<List<Double>> A, int rows, int cols) throws ServerException {
		// Each flag follows the same rule: rows>0 and cols>0 become the two booleans.
		return matrixCalculator.reverseOrder(A, rows>0, cols>0);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> XXT(List<List<Double>> A, double c, int transpose) throws ServerException {
		// A transpose value of 0 or below calls times_AAT, and any positive value calls times_ATA.
		return (transpose <= 0) ? 
				matrixCalculator.times_AAT(A, c) :
				matrixCalculator.times_ATA(A, c);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> project(List<List<Double>> A) throws ServerException {
		return matrixDecomposition.projection(A);
	}

	/**
	 * Overloads the one-argument form; this version passes both matrices to the decomposition's
	 * two-argument projection.
	 */
	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> project(List<List<Double>> A, List<List<Double>> B) throws ServerException {
		return matrixDecomposition.projection(A, B);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> transpose(List<List<Double>> A) throws ServerException {
		return matrixCalculator.transpose_A(A);
	}

	@XLFunction(category = "AC.math.M")
	public static List<List<Double>> inv(List<List<Double>> A) throws ServerException {
		return matrixCalculator.inverse_A(A);
	}
	
	@XLFunction(category = "AC.math.M")
	public static Double det(List<List<Double>> A) throws ServerException {
		return matrixCalculator.det_A(A);
	}
	
	@XLFunction(category = "AC.math.M")
	public static Integer rank(List<List<Double>> A) throws ServerException {
		return matrixCalculator.rank_A(A);
	}
	
	@XLFunction(category = "AC.math.M")
	public static Double [][] eig(List<List<Double>> M) throws ServerException {
		List<IMatrixDecomposition.IEigenVectorZ> eigs = 
			matrixDecomposition.eigZ_A(M);
		// Each eigenvector entry becomes one row, with column 0 holding the real part and column 1
		// the imaginary part of its eigenvalue.
		int n = eigs.size();
		Double[][] out = new Double[n][2];
		// Example: three entries with eigenvalues 2, 1+3i and 1-3i give rows [2,0], [1,3] and
		// [1,-3] in list order; an empty list gives an array with no rows.
		int i=0;
		for (IMatrixDecomposition.IEigenVectorZ eig : eigs) {
			out[i][0] = eig.getEigenValueRe();
			out[i][1] = eig.getEigenValueIm();
			i++;
		}
		return out;
	}

}
