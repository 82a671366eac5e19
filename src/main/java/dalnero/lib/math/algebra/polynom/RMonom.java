/*
 * Monom with IRx coefficients, passing c0 and c1 unchanged through FMonom.
 */
package dalnero.lib.math.algebra.polynom;

import dalnero.iLib.math.algebra.polynom.IRMonom;
import dalnero.iLib.math.calculus.space.real.IRx;

public class RMonom<E extends IRx> extends FMonom<E> implements IRMonom<E>
	{
	public RMonom(final E c0, final E c1)
		{
		super(c0,c1);
		}
	}
