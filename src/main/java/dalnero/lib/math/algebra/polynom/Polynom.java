/*
 * Stores a polynomial as a map from power to coefficient and keeps the caller's map itself rather
 * than a copy, so outside changes to that map show up in getDegree and toString.
 */
package dalnero.lib.math.algebra.polynom;

import java.util.Map;

import dalnero.iLib.math.algebra.polynom.IPolynom;
import dalnero.iLib.math.algebra.ring.IRing;
import dalnero.iLib.math.algebra.ring.IRingElement;

public class Polynom<E extends IRingElement> implements IPolynom<E>
	{
	protected Map<Integer, E> coeffList;

	public Polynom()
		{

		}

	public Polynom(Map<Integer, E> coeff, IRing<E> iR)
		{
		coeffList =coeff;
		}

	@Override
	public Map<Integer, E> getCoefficients()
		{
		return coeffList;
		}

	@Override
	public void setCoefficients(final Map<Integer, E> coeff)
		{
		this.coeffList = coeff;
		}

	@Override
	public int getDegree()
		{
		// Starts at -1 so an empty map reports degree -1, and every key is compared, so the map
		// need not be ordered.
		int d = -1;
		for (final Integer pow : coeffList.keySet())
			{
			d = Math.max(d, pow);
			}
		return d;
		}

	@Override
	public String toString()
		{
		String sout ="";
		for (Integer i:coeffList.keySet()) 
			{
			final E ci = coeffList.get(i);
			// Terms follow the map's iteration order, and power 0 gets no " + " prefix or x
			// factor, so {0:a, 2:b} prints "(a) + (b)*x^2".
			sout +=(i==0?"":" + ") + "(" +ci.toString()+")" + (i==0?"":"*x^"+i);
			i++;
			}
		return sout;
		}
	
	}
