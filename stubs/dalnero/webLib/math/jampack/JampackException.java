/* Stand-in for the exception class of the Jampack matrix package (NIST, not on Maven Central). */
package dalnero.webLib.math.jampack;

public class JampackException extends Exception {

	private static final long serialVersionUID = 1L;

	public JampackException(String message) {
		super(message);
	}
}
