package dalnero.iLib.math.calculator.algebra.polynom.Z;

import java.util.List;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * Root finder for polynomials with complex coefficients.
 */
public interface IRootFinder {
	
	/**
	 * <p>Finds the roots of the polynomial with complex coefficients. Due to the fundamental theorem
	 * of algebra, the output is a list of complex numbers (where roots with multiplicity are counted more than once).</p>
	 *     
	 * @param polynomial the polynomial whose roots are to be found
	 * @return list of roots
	 */
	
	abstract List<ICz> getRoots(IZPolynom<ICz> polynomial);

}
