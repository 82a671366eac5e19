package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Interface IZPolynom.
 *
 * @param <E> the element type
 */
public interface IZPolynom<E extends ICz>
			extends IFPolynom<E>
{

}
