package dalnero.iLib.math.algebra.polynom;

import dalnero.iLib.math.algebra.field.IFieldElement;

/**
 * The Interface IFPolynom defines a polynom over a field
 *
 * @param <E> the element type
 */
public interface IFPolynom<E extends IFieldElement> 
			extends IPolynom<E>
{

}
