/*
 * Declares polynomial arithmetic over coefficients from a ring E: sums, differences, products,
 * integer multiples, powers, evaluation at a point, derivatives, and the zero and one polynomials.
 * Because it extends IRing of T, an implementation can be used wherever a ring of polynomials is
 * expected.
 */
package dalnero.iLib.math.calculator.algebra.polynom;

import dalnero.iLib.math.algebra.polynom.IMonom;
import dalnero.iLib.math.algebra.polynom.IPolynom;
import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.algebra.ring.IRingElement;

public interface IPolynomCalculator<E extends IRingElement, T extends IPolynom<E>> extends IRing<T> {
	

	/**
	 * The ring of the polynomial coefficients
	 * 
	 */
	abstract public IRing<E> getRing();
	
	abstract public E getValue(T polynom, E x);
	
	@Override
	abstract public T add(T polynom1, T polynom2);
	
	@Override
	abstract public T subtract(T polynom1, T polynom2);
	 	
	@Override
	abstract public T multiply(T polynom, int k);
	
	@Override
	abstract public T multiply(T dp1, T dp2);
	
	@Override
	abstract public T power(T polynom, int k);
	
	/**
	 * Raises a single monomial, not a whole polynomial, to the k-th power and returns the result
	 * as a polynomial of type T.
	 */
	abstract public T power(IMonom<E> monom, int k);
	
	abstract public T derivative( T polynom);
	
	@Override
	abstract public T getZero();
	 
	@Override
	abstract public T getOne();
	
	
	
}
