package dalnero.iLib.math.calculator.algebra.polynom.R;

import java.util.List;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.iLib.math.calculus.space.real.IRx;

/**
 * Root finder for polynomials with real coefficients; roots are complex because real polynomials
 * can have complex roots.
 */
public interface IRootFinder {
	
	/**
	 * <p>Finds the roots of the polynomial with real coefficients. Due to the fundamental theorem
	 * of algebra, the output is a list of complex numbers (where roots with multiplicity are counted more than once).</p>
	 *     
	 * @param polynomial  the polynomial whose roots are to be found  
	 * @return list of roots
	 */
	
	abstract List<ICz> getRoots(IRPolynom<IRx> polynomial);

}
