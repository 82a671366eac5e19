/* Stand-in for the complex number class Z of the Jampack matrix package (NIST, not on Maven Central). */
package dalnero.webLib.math.jampack;

public class Z {

	/** Real and imaginary part. */
	public double re, im;

	public Z(double re, double im) {
		this.re = re;
		this.im = im;
	}
}
