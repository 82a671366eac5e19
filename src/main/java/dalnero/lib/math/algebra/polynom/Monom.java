package dalnero.lib.math.algebra.polynom;

import dalnero.iLib.math.algebra.polynom.IMonom;
import dalnero.iLib.math.algebra.ring.IRingElement;

/**
 * Holds the coefficients c0 and c1 separately from the inherited coefficient map, which stays
 * null.
 */
public class Monom<E extends IRingElement> extends Polynom<E> implements IMonom<E>
	{
	protected E c0, c1;

	public Monom(final E c0, final E c1)
		{
		this.c0 = c0;
		this.c1 = c1;
		}

	@Override
	public E getC0()
		{
		return this.c0;
		}

	@Override
	public E getC1()
		{
		return this.c1;
		}

	}
