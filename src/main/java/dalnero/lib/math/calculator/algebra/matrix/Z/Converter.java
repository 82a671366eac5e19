/*
 * Converts complex numbers between the library's ICz type and Jampack's Z, one at a time, as
 * lists, or as nested lists, and reshapes Jampack matrices between List-of-List and Z[][] form.
 * The single-value methods build a new object from the real and imaginary parts, and the list
 * methods apply them in order, so element and row order is kept. The reshaping methods move
 * references to the same Z objects instead of creating new ones.
 */
package dalnero.lib.math.calculator.algebra.matrix.Z;

import java.util.ArrayList;
import java.util.List;

import dalnero.iLib.math.calculus.space.complex.ICz;
import dalnero.lib.math.calculus.space.complex.Cz;
import dalnero.webLib.math.jampack.Z;

/**
 * Converts data to and from the ones used by the Jampack library
 */
public class Converter
	{
	
	
	public static Z toJampack(final ICz z)
		{
		final Z _z = new Z(z.getX(),z.getY());
		return _z;
		}
	
	public static ICz fromJampack(final Z _z)
		{
		final ICz z = new Cz(_z.re,_z.im);
		return z;
		}
	
	
	public static List<Z> toJampack(final List<ICz> z)
		{
		final List<Z> _z = new ArrayList<Z>();
		for(final ICz zi:z)
			{
			final Z _zi = Converter.toJampack(zi);
			_z.add(_zi);
			}
		return _z;
		}
	
	public static List<ICz> fromJampack(final List<Z> _z)
		{
		final List<ICz> z = new ArrayList<ICz>();
		for(final Z _zi:_z)
			{
			final ICz zi = Converter.fromJampack(_zi);
			z.add(zi);
			}
		return z;
		}
	
	
	
	public static List<List<Z>> toJampack2(final List<List<ICz>> z)
		{
		final List<List<Z>> _z = new ArrayList<List<Z>>();
		for(final List<ICz> zi:z)
			{
			final List<Z> _zi = Converter.toJampack(zi);
			_z.add(_zi);
			}
		return _z;
		}
	
	public static List<List<ICz>> fromJampack2(final List<List<Z>> _z)
		{
		final List<List<ICz>> z = new ArrayList<List<ICz>>();
		for(final List<Z> _zi:_z)
			{
			final List<ICz> zi = Converter.fromJampack(_zi);
			z.add(zi);
			}
		return z;
		}
	
	public static Z[][] toArrayJampack(final List<List<Z>> A)
		{
		final int nr = A.size();
		// The column count comes from the first row, so an empty outer list throws, a longer row
		// overruns its array, and a shorter row leaves trailing nulls; for example, two rows of
		// three give Z[2][3].
		final int nc = A.get(0).size();
		final Z[][] _A = new Z[nr][nc];
		int i=0;
		for(final List<Z> Ai:A)
			{
			int j=0;
			for(final Z Aij:Ai)
				{
				_A[i][j] = Aij;
				j++;
				}
			i++;
			}
		return _A;
		}
	
	/**
	 * Each row becomes its own list with its own length, so ragged arrays keep their shape.
	 */
	public static List<List<Z>> toListJampack(final Z[][] A)
		{
		final List<List<Z>> _A = new ArrayList<List<Z>>();
		for(final Z[] Ai:A)
			{
			final List<Z> _Ai = new ArrayList<Z>();
			for(final Z Aij:Ai)
				{
				_Ai.add(Aij);
				}
			_A.add(_Ai);
			}
		return _A;
		}
	
	
	}
