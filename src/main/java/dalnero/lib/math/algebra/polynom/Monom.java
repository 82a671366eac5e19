package dalnero.lib.math.algebra.polynom;

import java.util.LinkedHashMap;

import dalnero.iLib.math.algebra.polynom.IMonom;
import dalnero.iLib.math.algebra.ring.IRingElement;

/**
 * Holds the coefficients c0 and c1, and also puts them in the inherited coefficient map as the
 * powers 0 and 1.
 */
public class Monom<E extends IRingElement> extends Polynom<E> implements IMonom<E>
	{
	protected E c0, c1;

	public Monom(final E c0, final E c1)
		{
		this.c0 = c0;
		this.c1 = c1;
		this.coeffList = new LinkedHashMap<Integer, E>();
		this.coeffList.put(0, c0);
		this.coeffList.put(1, c1);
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
