/*
 * Polynom over ICz coefficients; the constructor passes the map and the IC instance through
 * FPolynom and adds nothing.
 */
package dalnero.lib.math.algebra.polynom;

import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IZPolynom;
import dalnero.iLib.math.calculus.space.complex.IC;
import dalnero.iLib.math.calculus.space.complex.ICz;

public class ZPolynom<E extends ICz> extends FPolynom<E> implements IZPolynom<E>
	{

	public ZPolynom()
		{
		}

	public ZPolynom(final Map<Integer, E> coeff, final IC<E> iR)
		{
		super(coeff, iR);
		}

	}
