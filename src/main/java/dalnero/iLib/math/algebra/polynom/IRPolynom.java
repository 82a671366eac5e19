package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.calculus.space.real.IRx;

/**
 * The Interface IRPolynom
 *
 * @param <E> the element type
 */
public interface IRPolynom<E extends IRx> 
			extends IFPolynom<E> 
{

}
