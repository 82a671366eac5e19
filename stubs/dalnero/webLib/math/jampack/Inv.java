/* Stand-in for the inverse class Inv of the Jampack matrix package (NIST, not on Maven Central);
 * hands on to commons-math3's LU decomposition over complex numbers. */
package dalnero.webLib.math.jampack;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.complex.ComplexField;
import org.apache.commons.math3.linear.Array2DRowFieldMatrix;
import org.apache.commons.math3.linear.FieldDecompositionSolver;
import org.apache.commons.math3.linear.FieldLUDecomposition;

public class Inv {

	/** The inverse of a square matrix; a JampackException if it is not square or is singular. */
	public static Zmat o(Zmat A) throws JampackException {
		if (A.a.length == 0 || A.a.length != A.a[0].length) {
			throw new JampackException("Cannot invert a nonsquare matrix");
		}
		FieldDecompositionSolver<Complex> solver = new FieldLUDecomposition<Complex>(
				new Array2DRowFieldMatrix<Complex>(ComplexField.getInstance(), A.a)).getSolver();
		if (!solver.isNonSingular()) {
			throw new JampackException("Singular matrix");
		}
		return new Zmat(solver.getInverse().getData());
	}
}
