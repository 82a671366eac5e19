/*
 * Element-wise, product, transpose and ordering helpers for rectangular row-major arrays; inverse,
 * norm, eig and chol delegate to JAMA's Matrix. Shapes are not checked: loops follow the first
 * argument's sizes, so callers must pass matching dimensions.
 */
package dalnero.lib.math.algebra.matrix.old;

import java.util.List;

import Jama.CholeskyDecomposition;
import Jama.Matrix;

/**
 * Static helpers on real matrices (double[][], stored by rows) and vectors (double[]).
 * Every method returns a new array and leaves its arguments unchanged.
 */
public class RMatrix {

	public static double[][] add(double[][] a, double[][] b) {
		double[][] c = new double[a.length][];
		for (int i = 0; i < a.length; i++) {
			c[i] = add(a[i], b[i]);
		}
		return c;
	}

	public static double[] add(double[] a, double[] b) {
		double[] c = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			c[i] = a[i] + b[i];
		}
		return c;
	}

	/** c added to every element of a */
	public static double[] add(double c, double[] a) {
		double[] b = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			b[i] = c + a[i];
		}
		return b;
	}

	/** the value as text, cut to at most length characters */
	public String toString(double x, int length) {
		String s = Double.toString(x);
		// Cuts the text without rounding: 3.14159 at length 4 gives "3.14".
		return s.substring(0, Math.min(length, s.length()));
	}

	public static double[][] subtract(double[][] a, double[][] b) {
		// Computed as a plus (-1 times b), which builds one extra temporary matrix.
		return add(a, multiply(-1.0, b));
	}

	public static double[] subtract(double[] a, double[] b) {
		return add(a, changeSign(b));
	}

	public static double[] subtract(double[] a, double b) {
		double[] c = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			c[i] = a[i] - b;
		}
		return c;
	}

	public static double[][] multiply(double[][] a, double[][] b) {
		// The result is a.length by b[0].length; k runs over the rows of b, so each row of a needs
		// b.length entries, e.g. 2x3 times 3x4 gives 2x4.
		double[][] c = new double[a.length][b[0].length];
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b[0].length; j++) {
				for (int k = 0; k < b.length; k++) {
					// Accumulates straight into c because new double arrays start at zero.
					c[i][j] += a[i][k] * b[k][j];
				}
			}
		}
		return c;
	}

	public static double[] multiply(double[][] a, double[] x) {
		double[] y = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			for (int k = 0; k < x.length; k++) {
				y[i] += a[i][k] * x[k];
			}
		}
		return y;
	}

	public static double[][] multiply(double s, double[][] a) {
		double[][] c = new double[a.length][];
		for (int i = 0; i < a.length; i++) {
			c[i] = new double[a[i].length];
			for (int j = 0; j < a[i].length; j++) {
				c[i][j] = s * a[i][j];
			}
		}
		return c;
	}

	public static double[][] transpose(double[][] a) {
		// Uses a[0].length for every row, so all rows must have that length.
		double[][] c = new double[a[0].length][a.length];
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < a[0].length; j++) {
				c[j][i] = a[i][j];
			}
		}
		return c;
	}

	public static double[][] inverse(double[][] a) {
		// JAMA solves against the identity here; a singular square input makes it throw a
		// RuntimeException.
		return new Matrix(a).inverse().getArray();
	}

	/** Frobenius norm: the square root of the sum of the squared entries. */
	public static double norm(double[][] a) {
		return new Matrix(a).normF();
	}

	public static double[] changeSign(double[] a) {
		double[] c = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			c[i] = -a[i];
		}
		return c;
	}

	public static double[][] copy(double[][] a) {
		double[][] c = new double[a.length][];
		for (int i = 0; i < a.length; i++) {
			c[i] = a[i].clone();
		}
		return c;
	}

	public static double[][] eye(int n) {
		double[][] c = new double[n][n];
		for (int i = 0; i < n; i++) {
			c[i][i] = 1.0;
		}
		return c;
	}

	/** Eigenvectors (as columns, ordered by increasing eigenvalue for a symmetric matrix). */
	public static double[][] eig(double[][] a) {
		return new Matrix(a).eig().getV().getArray();
	}

	/** Lower triangular L with L * L' = a, for a symmetric positive definite a. */
	public static double[][] chol(double[][] a) {
		// Building the decomposition does not throw, so this isSPD check is what turns a non-SPD
		// input into an exception.
		CholeskyDecomposition c = new CholeskyDecomposition(new Matrix(a));
		if (!c.isSPD()) {
			throw new IllegalArgumentException("Matrix is not symmetric positive definite");
		}
		return c.getL().getArray();
	}

	/** Orthonormalises the rows of a in their order (Gram-Schmidt). */
	public static double[][] gramSchmidtNorm(double[][] a) {
		double[][] c = copy(a);
		for (int i = 0; i < c.length; i++) {
			for (int k = 0; k < i; k++) {
				// Projects the already reduced row onto earlier rows, which are already unit
				// length, so p is the coefficient itself: rows (1,0),(1,1) give p = 1 and the
				// second row becomes (0,1).
				double p = dot(c[i], c[k]);
				for (int j = 0; j < c[i].length; j++) {
					c[i][j] -= p * c[k][j];
				}
			}
			// A row that is a combination of earlier rows leaves n = 0, and the division then
			// yields NaN or infinite entries.
			double n = Math.sqrt(dot(c[i], c[i]));
			for (int j = 0; j < c[i].length; j++) {
				c[i][j] /= n;
			}
		}
		return c;
	}

	private static double dot(double[] a, double[] b) {
		double s = 0.0;
		for (int i = 0; i < a.length; i++) {
			s += a[i] * b[i];
		}
		return s;
	}

	/** Returns {minimum, index of its first occurrence}. */
	public static double[] min(double[] a) {
		return extreme(a, 1.0);
	}

	/** Returns {maximum, index of its first occurrence}. */
	public static double[] max(double[] a) {
		return extreme(a, -1.0);
	}

	public static double[] min(List<Double> a) {
		return extreme(toArray(a), 1.0);
	}

	public static double[] max(List<Double> a) {
		return extreme(toArray(a), -1.0);
	}

	private static double[] extreme(double[] a, double sign) {
		// An empty array throws ArrayIndexOutOfBoundsException here. Multiplying by sign -1 turns
		// the test into greater-than. The strict comparison keeps the first tie: max of {2,5,5}
		// gives {5,1}.
		double[] m = {a[0], 0};
		for (int i = 1; i < a.length; i++) {
			if (sign * a[i] < sign * m[0]) {
				m[0] = a[i];
				m[1] = i;
			}
		}
		return m;
	}

	private static double[] toArray(List<Double> a) {
		double[] c = new double[a.size()];
		for (int i = 0; i < c.length; i++) {
			// Unboxing a null element throws NullPointerException.
			c[i] = a.get(i);
		}
		return c;
	}

	public static void print(double[][] a, int digits) {
		for (double[] row : a) {
			print(row, digits);
		}
	}

	public static void print(double[] a, int digits) {
		StringBuilder s = new StringBuilder();
		for (double v : a) {
			// Digits 3 builds "%.3f\t"; the trailing tab is trimmed, and the decimal separator
			// follows the default locale.
			s.append(String.format("%." + digits + "f\t", v));
		}
		System.out.println(s.toString().trim());
	}

}
