/* Stand-in for the complex diagonal matrix class Zdiagmat of the Jampack matrix package (NIST, not on
 * Maven Central); indexed from 0, as this project's callers read it. */
package dalnero.webLib.math.jampack;

import org.apache.commons.math3.complex.Complex;

public class Zdiagmat {

	/** Order of the matrix. */
	public final int n;

	private final Complex[] d;

	Zdiagmat(Complex[] d) {
		this.d = d;
		this.n = d.length;
	}

	/** The i-th diagonal entry, i = 0..n-1. */
	public Z get(int i) {
		return new Z(d[i].getReal(), d[i].getImaginary());
	}
}
