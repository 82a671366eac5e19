/*
 * Fixes the field polynomial calculator to ICz coefficients and IZPolynom polynomials, and adds no
 * members.
 */
package dalnero.iLib.math.calculator.algebra.polynom.Z;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculator.algebra.polynom.IFPolynomCalculator;
import dalnero.iLib.math.calculus.space.complex.ICz;

public interface IZPolynomCalculator extends IFPolynomCalculator<ICz,IZPolynom<ICz>> {

}
