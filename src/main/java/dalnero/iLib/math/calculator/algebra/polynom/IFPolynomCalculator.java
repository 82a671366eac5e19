package dalnero.iLib.math.calculator.algebra.polynom;

import java.util.List;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.polynom.IFPolynom;

/**
 * Calculator for polynomials whose coefficients lie in a field, so that division by a nonzero
 * leading coefficient is possible and divide can return a quotient and a remainder.
 */
public interface IFPolynomCalculator<E extends IFieldElement, T extends IFPolynom<E>> extends IPolynomCalculator<E, T> {
	 
	/**
	 * <p>Performs the polynomial division of dp1 by dp2, determines
	 * the quotient and remainder polynomials
	 * and returns both of them as a list of polynoms, the first item of the list will be the quotient
	 * while the second will be the remainder. </p> 
	 * <p><i>
	 * Let dp1, dp2 be two polynomials with real or complex coefficients;
	 * if dp2 is not  the zero polynomial, then there exists a pair q, r of polynomials with
	 * real or complex coefficients such that: 
	 * <ol> 
	 * <li>dp1 = (dp2 * q) + r, and
	 * <li>the degree of r is less than the degree of dp2.
	 * </ol>
	 * </i></p>
	 *
	 * @param dp1 the Dividend polynomial, such as f(x) in  f(x)/g(x)
	 * @param dp2 the Divider polynomial, such as g(x) in  f(x)/g(x)
	 * @return the polynomial quotient (at first index) and remainder (at second index)
	 */
	
	abstract public List<T> divide(T dp1, T dp2);
	 
}
