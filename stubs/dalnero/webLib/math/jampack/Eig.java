/* Stand-in for the eigen-decomposition class Eig of the Jampack matrix package (NIST, not on Maven
 * Central). Own code: the shifted QR algorithm reduces A to Schur form A = U T U^H; the eigenvectors
 * come from T by back substitution. */
package dalnero.webLib.math.jampack;

import org.apache.commons.math3.complex.Complex;

public class Eig {

	/** Eigenvalues. */
	public Zdiagmat D;

	/** Eigenvectors as columns, each of unit length. */
	public Zmat X;

	public Eig(Zmat A) throws JampackException {
		int n = A.a.length;
		if (n == 0 || n != A.a[0].length) {
			throw new JampackException("Matrix not square");
		}
		Complex[][] t = new Complex[n][], u = new Complex[n][n];
		double norm = 0;
		for (int i = 0; i < n; i++) {
			t[i] = A.a[i].clone();
			for (int j = 0; j < n; j++) {
				u[i][j] = i == j ? Complex.ONE : Complex.ZERO;
				norm = Math.max(norm, t[i][j].abs());
			}
		}
		double eps = 1e-15 * Math.max(norm, Double.MIN_NORMAL);
		int iter = 0;
		for (int m = n; m > 1; ) {
			double off = 0;
			for (int j = 0; j < m - 1; j++) {
				off = Math.max(off, t[m - 1][j].abs());
			}
			if (off <= eps) {
				for (int j = 0; j < m - 1; j++) {
					t[m - 1][j] = Complex.ZERO;
				}
				m--;
				iter = 0;
				continue;
			}
			if (++iter > 50 * n) {
				throw new JampackException("Eigenvalue iteration did not converge");
			}
			qrStep(t, u, m, shift(t, m, iter));
		}
		Complex[] d = new Complex[n];
		for (int i = 0; i < n; i++) {
			d[i] = t[i][i];
		}
		D = new Zdiagmat(d);
		X = new Zmat(vectors(t, u, eps));
	}

	/** Wilkinson shift: the eigenvalue of the trailing 2x2 block nearer its last entry. */
	private static Complex shift(Complex[][] t, int m, int iter) {
		Complex a = t[m - 2][m - 2], b = t[m - 2][m - 1], c = t[m - 1][m - 2], d = t[m - 1][m - 1];
		if (iter % 11 == 10) {
			return d.add(c.abs());
		}
		Complex h = a.subtract(d).divide(2), s = h.multiply(h).add(b.multiply(c)).sqrt();
		Complex l1 = d.add(h).add(s), l2 = d.add(h).subtract(s);
		return l1.subtract(d).abs() < l2.subtract(d).abs() ? l1 : l2;
	}

	/** One step T := Q^H T Q, U := U Q, where (T - mu I) = Q R on the leading m x m block. */
	private static void qrStep(Complex[][] t, Complex[][] u, int m, Complex mu) {
		int n = t.length;
		Complex[][] b = new Complex[m][m];
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < m; j++) {
				b[i][j] = i == j ? t[i][j].subtract(mu) : t[i][j];
			}
		}
		int k = 0;
		int[] rows = new int[m * m];
		Complex[][] g = new Complex[m * m][];
		for (int j = 0; j < m - 1; j++) {
			for (int i = m - 1; i > j; i--) {
				Complex[] gi = givens(b[i - 1][j], b[i][j]);
				if (gi == null) {
					continue;
				}
				rotateRows(b, i - 1, i, gi, m);
				rows[k] = i;
				g[k++] = gi;
			}
		}
		for (int r = 0; r < k; r++) {
			rotateRows(t, rows[r] - 1, rows[r], g[r], n);
		}
		for (int r = 0; r < k; r++) {
			rotateCols(t, rows[r] - 1, rows[r], g[r], n);
			rotateCols(u, rows[r] - 1, rows[r], g[r], n);
		}
	}

	/** G = [c s; -conj(s) conj(c)] with G (a,b)' = (r,0)'; null if b is already 0. */
	private static Complex[] givens(Complex a, Complex b) {
		double r = Math.hypot(a.abs(), b.abs());
		if (b.abs() == 0 || r == 0) {
			return null;
		}
		return new Complex[] {a.conjugate().divide(r), b.conjugate().divide(r)};
	}

	private static void rotateRows(Complex[][] x, int p, int q, Complex[] g, int ncol) {
		for (int j = 0; j < ncol; j++) {
			Complex xp = x[p][j], xq = x[q][j];
			x[p][j] = g[0].multiply(xp).add(g[1].multiply(xq));
			x[q][j] = g[1].conjugate().negate().multiply(xp).add(g[0].conjugate().multiply(xq));
		}
	}

	/** X := X G^H on columns p and q. */
	private static void rotateCols(Complex[][] x, int p, int q, Complex[] g, int nrow) {
		for (int i = 0; i < nrow; i++) {
			Complex xp = x[i][p], xq = x[i][q];
			x[i][p] = xp.multiply(g[0].conjugate()).add(xq.multiply(g[1].conjugate()));
			x[i][q] = xp.negate().multiply(g[1]).add(xq.multiply(g[0]));
		}
	}

	/** Eigenvectors of the upper triangular t by back substitution, mapped back by u. */
	private static Complex[][] vectors(Complex[][] t, Complex[][] u, double eps) {
		int n = t.length;
		Complex[][] x = new Complex[n][n];
		for (int k = 0; k < n; k++) {
			Complex[] y = new Complex[n];
			y[k] = Complex.ONE;
			for (int i = k + 1; i < n; i++) {
				y[i] = Complex.ZERO;
			}
			for (int i = k - 1; i >= 0; i--) {
				Complex s = Complex.ZERO;
				for (int j = i + 1; j <= k; j++) {
					s = s.add(t[i][j].multiply(y[j]));
				}
				Complex den = t[i][i].subtract(t[k][k]);
				y[i] = s.negate().divide(den.abs() < eps ? new Complex(eps) : den);
			}
			double len = 0;
			Complex[] v = new Complex[n];
			for (int i = 0; i < n; i++) {
				v[i] = Complex.ZERO;
				for (int j = 0; j <= k; j++) {
					v[i] = v[i].add(u[i][j].multiply(y[j]));
				}
				len = Math.hypot(len, v[i].abs());
			}
			for (int i = 0; i < n; i++) {
				x[i][k] = v[i].divide(len);
			}
		}
		return x;
	}
}
