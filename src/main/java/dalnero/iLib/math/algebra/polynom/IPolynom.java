package dalnero.iLib.math.algebra.polynom;

import java.util.Map;

import dalnero.iLib.math.algebra.ring.IRingElement;

/**
 * The Interface IPolynom.
 *
 * @param <E> the element type
 */
public interface IPolynom<E extends IRingElement> 
				extends IRingElement
{
	/**
	 * Maps each power to its coefficient, so a polynomial can leave out zero terms.
	 */
	Map<Integer, E> getCoefficients();
	void setCoefficients(Map<Integer, E> coefficients);
	int getDegree();
	String toString();
}
