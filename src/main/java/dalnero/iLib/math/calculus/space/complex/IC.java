/*
 * Complex-number field over ICz elements. It adds operations that mix an element with a Double or
 * an int, and it supplies the unit i, a NaN value, conjugation, powers, roots, exponentials,
 * logarithms and a norm.
 */
package dalnero.iLib.math.calculus.space.complex;

import dalnero.iLib.math.algebra.field.IField;

/**
 * Interface for complex number algebra
 *
 */
public interface IC<E extends ICz> extends IField<E> {
	
	public E add(E e1, Double d2);
	public E add(Double d1, E e2);
	
	public E multiply(E e1, Double d2);
	public E multiply(Double d1, E e2);
	
	/**
	 * The divide overloads and getNaN are typed with ICz itself rather than the type parameter E.
	 */
	public ICz divide(ICz e1, Double d2);
	public ICz divide(Double d1, ICz e2);
	public ICz divide(ICz e1, int i2);
	
	public E newInstance();
	
	public E getI();
	public ICz getNaN();
	
	public E conjugate(E e);
	
	public E power(E e1, E e2);	
	public E power(E e1, double x2);
	public E power(double x1, E e2);
	
	public E sqrt(E e);
	public E exp(E e);
	public E log(E e1);
	
	public double norm(E e1);
	
	public E getRndValue(double x);
	
}
