package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.calculus.space.complex.ICz;

/**
 * The Interface IZMonom
 *
 * @param <E> the element type
 */
public interface IZMonom<E extends ICz>
			extends IFMonom<E>
{

}
