/*
 * Fixes the field polynomial calculator to IRx coefficients and IRPolynom polynomials, and adds no
 * members.
 */
package dalnero.iLib.math.calculator.algebra.polynom.R;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.IFPolynomCalculator;
import dalnero.iLib.math.calculus.space.real.IRx;

public interface IRPolynomCalculator extends IFPolynomCalculator<IRx,IRPolynom<IRx>> {

}
