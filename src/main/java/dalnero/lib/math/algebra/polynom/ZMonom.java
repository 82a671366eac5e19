/*
 * Monom with ICz coefficients, passing c0 and c1 unchanged through FMonom.
 */
package dalnero.lib.math.algebra.polynom;

import dalnero.iLib.math.algebra.polynom.IZMonom;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class ZMonom<E extends ICz> extends FMonom<E> implements IZMonom<E>
	{

	public ZMonom(final E c0, final E c1)
		{
		super(c0,c1);
		}

	}
