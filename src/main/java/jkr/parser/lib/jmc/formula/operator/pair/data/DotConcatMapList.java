/*
 * Pairs two lists position by position and merges each pair of maps with the ConcatMaps helper,
 * putting y's entries after x's. Iteration stops at the end of the shorter list, and any position
 * where either element is not a Map is skipped, so the result can be shorter than both inputs.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class DotConcatMapList extends OperatorPair<List<Object>, List<Object>, List<Object>>
{

	/**
	 * The merger has no state, so one instance is created per operator and reused for every pair.
	 */
	private ConcatMaps concatMaps;

	public DotConcatMapList()
	{
		this.concatMaps = new ConcatMaps();
	}

	@Override
	public List<Object> transform(final List<Object> x, final List<Object> y)
	{
		final List<Object> z = new ObjectList<>();
		final Iterator<Object> ix = x.iterator();
		final Iterator<Object> iy = y.iterator();
		while (ix.hasNext() && iy.hasNext())
		{
			final Object xi = ix.next();
			final Object yi = iy.next();
			if ((xi instanceof Map) && (yi instanceof Map))
			{
				final Map<Object, Object> zi = this.concatMaps.transform((Map)xi, (Map)yi);
				z.add(zi);
			}
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Concatenate one list to another. If the elements of the lists are maps, then concatenate the maps from the two lists (at the "
				+ "same list positions) into a single map.";
	}
}
