package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * The Interface IFMonom
 *
 * @param <E> the element type
 */
public interface IFMonom<E extends IFieldElement> 
			extends IMonom<E>
{

}
