package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.calculus.space.real.IRx;

/**
 * The Interface IRMonom.
 *
 * @param <E> the element type
 */
public interface IRMonom<E extends IRx> 
			extends IFMonom<E> 
{
	
}
