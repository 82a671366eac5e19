/*
 * Narrows the Monom coefficient type to field elements and adds no state of its own, passing c0
 * and c1 unchanged upward.
 */
package dalnero.lib.math.algebra.polynom;

import dalnero.iLib.math.algebra.field.IFieldElement;
import dalnero.iLib.math.algebra.polynom.IFMonom;

public class FMonom<E extends IFieldElement> extends Monom<E> implements IFMonom<E>
	{

	public FMonom(final E c0, final E c1)
		{
		super(c0,c1);
		}

	}
