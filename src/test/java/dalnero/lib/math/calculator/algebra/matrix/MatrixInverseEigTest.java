/*
 * Checks the real and complex matrix calculators on 2x2 cases whose answers can be worked by hand:
 * inverse, determinant, eigenvalues and eigenvectors, the scaled products, and the null and NaN
 * results for singular or non-square input. The helpers build nested row lists, the form both
 * calculators take, and compare complex entries part by part against one tolerance.
 */
package dalnero.lib.math.calculator.algebra.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import dalnero.iLib.math.calculator.algebra.matrix.Z.IMatrixCalculator.IEigenVectorZ;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixDecomposition;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixDecomposition;
import dalnero.lib.math.calculus.space.complex.Cz;

/** Real (JAMA) and complex (Jampack stand-in) inverse and eigenvalues of 2x2 matrices, and the scaled real product. */
public class MatrixInverseEigTest {

	/**
	 * One tolerance serves every comparison; the 2x2 cases are exact apart from rounding, so it
	 * can be tight.
	 */
	private static final double EPS = 1e-10;

	private static List<List<Double>> real(double[][] a) {
		// Each inner list is one row: a[0] becomes the first row.
		return Arrays.asList(Arrays.asList(a[0][0], a[0][1]), Arrays.asList(a[1][0], a[1][1]));
	}

	private static List<List<ICz>> cx(ICz a, ICz b, ICz c, ICz d) {
		return Arrays.asList(Arrays.asList(a, b), Arrays.asList(c, d));
	}

	private static void assertCz(double re, double im, ICz z) {
		// The real and imaginary parts are each checked within EPS.
		assertEquals(re, z.getX(), EPS);
		assertEquals(im, z.getY(), EPS);
	}

	@Test
	public void realInverseDeterminantAndEigenvalues() {
		dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator calc =
				new dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator();
		// det [[4,7],[2,6]] = 24 - 14 = 10; inverse = [[6,-7],[-2,4]] / 10
		List<List<Double>> inv = calc.inverse_A(real(new double[][] {{4, 7}, {2, 6}}));
		double[][] expected = {{0.6, -0.7}, {-0.2, 0.4}};
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				assertEquals(expected[i][j], inv.get(i).get(j), EPS);
		assertEquals(10.0, calc.det_A(real(new double[][] {{4, 7}, {2, 6}})), EPS);

		// [[2,1],[1,2]]: eigenvalues 3 and 1, in decreasing order; [[0,-1],[1,0]]: +i and -i
		List<IMatrixDecomposition.IEigenVectorZ> eig = new MatrixDecomposition().eigZ_A(real(new double[][] {{2, 1}, {1, 2}}));
		// The symmetric matrix has eigenvalues 3 (vector (1,1)) and 1 (vector (1,−1)); the index
		// checks fix the order of the result list as decreasing.
		assertEquals(3.0, eig.get(0).getEigenValueRe(), EPS);
		assertEquals(1.0, eig.get(1).getEigenValueRe(), EPS);
		eig = new MatrixDecomposition().eigZ_A(real(new double[][] {{0, -1}, {1, 0}}));
		assertEquals(0.0, eig.get(0).getEigenValueRe(), EPS);
		// For the rotation, only the magnitude of the imaginary part is fixed and the two
		// imaginary parts must cancel, so the check holds whichever of +i and −i comes first.
		assertEquals(1.0, Math.abs(eig.get(0).getEigenValueIm()), EPS);
		assertEquals(0.0, eig.get(0).getEigenValueIm() + eig.get(1).getEigenValueIm(), EPS);
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void productIsScaledByC() {
		dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator calc =
				new dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator();
		List<List<Double>> a = real(new double[][] {{1, 2}, {3, 4}});
		List<Double> x = Arrays.asList(1.0, 1.0);
		// 2 * (1*1 + 2*1) = 6; 2 * A*x = (6, 14); 2 * x*A = (8, 12); 2 * A*I = 2A
		assertEquals(6.0, (Double) calc.times(2, Arrays.asList(1.0, 2.0), x), EPS);
		// The raw casts let the calculator take the matrix-times-vector form: A x = (1+2, 3+4) =
		// (3, 7), which doubled is (6, 14).
		assertEquals(Arrays.asList(6.0, 14.0), calc.times(2, (List) a, (List) x));
		// With the vector first, x A = (1+3, 2+4) = (4, 6), which doubled is (8, 12).
		assertEquals(Arrays.asList(8.0, 12.0), calc.times(2, (List) x, (List) a));
		// Multiplying by the identity isolates the scale factor, so the result must be 2A.
		assertEquals(real(new double[][] {{2, 4}, {6, 8}}), calc.times(2, a, real(new double[][] {{1, 0}, {0, 1}})));
	}

	@Test
	public void complexInverseDeterminantAndEigenvalues() {
		MatrixCalculatorZ calc = new MatrixCalculatorZ();
		ICz zero = new Cz(0, 0), one = new Cz(1, 0), i = new Cz(0, 1), two = new Cz(2, 0);
		// [[1,i],[0,2]]^-1 = [[1,-i/2],[0,1/2]]
		List<List<ICz>> inv = calc.inverse_A(cx(one, i, zero, two));
		// An upper triangular [[a,b],[0,d]] inverts to [[1/a, −b/(ad)],[0, 1/d]], which here is
		// [[1, −i/2],[0, 1/2]].
		assertCz(1, 0, inv.get(0).get(0));
		assertCz(0, -0.5, inv.get(0).get(1));
		assertCz(0, 0, inv.get(1).get(0));
		assertCz(0.5, 0, inv.get(1).get(1));

		// [[0,i],[i,0]]: lambda^2 = i*i = -1, so lambda = +i (vector (1,1)) and -i (vector (1,-1));
		// det = 0 - i*i = 1
		List<IEigenVectorZ> eig = calc.eigZ_A(cx(zero, i, i, zero));
		assertEquals(2, eig.size());
		assertEquals(0.0, eig.get(0).getEigenValue().getX(), EPS);
		assertEquals(0.0, eig.get(0).getEigenValue().getY() + eig.get(1).getEigenValue().getY(), EPS);
		assertEquals(1.0, Math.abs(eig.get(0).getEigenValue().getY()), EPS);
		// The determinant is 0·0 − i·i = 1, returned as the complex number 1 + 0i.
		assertCz(1, 0, calc.det_A(cx(zero, i, i, zero)));

		// [[2,1],[0,3]]: eigenvalue 3 (first, the larger modulus) has the vector (1,1)/sqrt(2),
		// eigenvalue 2 the vector (1,0), each up to a unit factor
		ICz three = new Cz(3, 0);
		eig = calc.eigZ_A(cx(two, one, zero, three));
		// The eigenvalue of larger modulus, 3, comes first.
		assertCz(3, 0, eig.get(0).getEigenValue());
		List<ICz> v = eig.get(0).getEigenVector();
		// (1,1)/sqrt(2) has a first component of modulus sqrt(0.5); the cross term x0·y1 − y0·x1
		// is the imaginary part of conj(v0)·v1, so it is zero when v1/v0 is real, whatever unit
		// factor was applied.
		assertEquals(Math.sqrt(0.5), v.get(0).norm(), EPS);
		assertEquals(0.0, v.get(0).getX() * v.get(1).getY() - v.get(0).getY() * v.get(1).getX(), EPS);
		// The eigenvector for 2 is (1,0) up to a unit factor, so its second component has modulus
		// 0.
		assertEquals(0.0, eig.get(1).getEigenVector().get(1).norm(), EPS);
	}

	@Test
	public void errorPaths() {
		MatrixCalculatorZ calc = new MatrixCalculatorZ();
		ICz one = new Cz(1, 0), two = new Cz(2, 0), four = new Cz(4, 0);
		// singular complex matrix: the inverter reports it and gives no inverse
		assertNull(calc.inverse_A(cx(one, two, two, four)));
		// a non-square matrix has no determinant: NaN in both calculators
		List<List<ICz>> rect = Arrays.asList(Arrays.asList(one, two, four));
		// A 1x3 matrix has no determinant; the complex calculator returns a value whose real part
		// is NaN.
		assertTrue(Double.isNaN(calc.det_A(rect).getX()));
		List<List<Double>> rectR = Arrays.asList(Arrays.asList(1.0, 2.0, 3.0));
		// The real calculator returns NaN directly for the same 1x3 shape.
		assertTrue(Double.isNaN(new dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator().det_A(rectR)));
	}

	/** The complex calculator, under a name that does not clash with the real one. */
	private static class MatrixCalculatorZ extends dalnero.lib.math.calculator.algebra.matrix.Z.MatrixCalculator {
	}
}
