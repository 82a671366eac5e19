/* Stand-in for the complex matrix class Zmat of the Jampack matrix package (NIST, not on Maven Central);
 * the computations hand on to commons-math3's Complex. */
package dalnero.webLib.math.jampack;

import org.apache.commons.math3.complex.Complex;

public class Zmat {

	final Complex[][] a;

	/** Copies the array of rows. */
	public Zmat(Z[][] A) {
		a = new Complex[A.length][];
		for (int i = 0; i < A.length; i++) {
			a[i] = new Complex[A[i].length];
			for (int j = 0; j < A[i].length; j++) {
				a[i][j] = new Complex(A[i][j].re, A[i][j].im);
			}
		}
	}

	Zmat(Complex[][] a) {
		this.a = a;
	}

	/** A copy of the entries as an array of rows. */
	public Z[][] getZ() {
		Z[][] A = new Z[a.length][];
		for (int i = 0; i < a.length; i++) {
			A[i] = new Z[a[i].length];
			for (int j = 0; j < a[i].length; j++) {
				A[i][j] = new Z(a[i][j].getReal(), a[i][j].getImaginary());
			}
		}
		return A;
	}
}
