package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.algebra.ring.IRingElement;

/**
 * The Interface IMonom.
 *
 * @param <E> the element type
 */
public interface IMonom<E extends IRingElement> extends IPolynom<E> 
{
	
	/**
	 * Gets the c0.
	 *
	 * @return the c0
	 */
	E getC0(); 
	
	/**
	 * Gets the c1.
	 *
	 * @return the c1
	 */
	E getC1();
}
