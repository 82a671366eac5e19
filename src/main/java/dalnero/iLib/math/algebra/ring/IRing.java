package dalnero.iLib.math.algebra.ring;

/**
 * The Interface IRing.
 *
 * @param <E> the element type
 */
public interface IRing<E extends IRingElement>
{
	/** Neutral element for addition */
	E getZero();
	
	/** Neutral element for multiplication */
	E getOne();
	
	/**
	 * Adds the second element.
	 *
	 * @param z1 an element
	 * @param z2 an element
	 * @return the e
	 */
	E add(E z1, E z2);
	
	/**
	 * Subtracts the second element.
	 *
	 * @param z1 an element
	 * @param z2 an element
	 * @return the e
	 */
	E subtract(E z1, E z2);
	
	/**
	 * Multiplies the second element.
	 *
	 * @param z1 an element
	 * @param z2 an element
	 * @return the e
	 */
	E multiply(E z1, E z2);
	
	
	/**
	 * Multiplies the integer.
	 *
	 * @param z1 an element
	 * @param n a number
	 * @return the e
	 */
	E multiply(E z1, int n);
	
	/**
	 * Computes a power.
	 *
	 * @param z an element
	 * @param n the power
	 * @return the result
	 */
	E power(E z, int n);

}
