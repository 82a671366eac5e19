/*
 * Polynom over IRx coefficients; the constructor passes the map and the IR instance through
 * FPolynom and adds nothing.
 */
package dalnero.lib.math.algebra.polynom;

import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IRPolynom;
import dalnero.iLib.math.calculus.space.real.IR;
import dalnero.iLib.math.calculus.space.real.IRx;

public class RPolynom<E extends IRx> extends FPolynom<E> implements IRPolynom<E>
	{

	public RPolynom()
		{
		}

	public RPolynom(final Map<Integer, E> coeff, final IR<E> iR)
		{
		super(coeff, iR);
		}

	}
