/*
 * Concatenates slices of x in the map's iteration order; each map entry gives a start index as its
 * key and an exclusive end index as its value.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetListMap extends OperatorPair<List<Object>, Map<Number, Number>, List<Object>>
{
	@Override
	public List<Object> transform(final List<Object> x, final Map<Number, Number> y)
	{
		final List<Object> z = new ObjectList<>();

		final int n = x.size();

		for (final Number i : y.keySet())
		{
			final Number j = y.get(i);
			// The end is clamped to the list size, but the start is not; for example, size 5 and
			// {3: 10} take indices 3 and 4.
			for (final Object xi : x.subList(i.intValue(), Math.min(j.intValue(), n)))
				z.add(xi);
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Return sub-lists of a given list which index ranges are specified by a given map.";
	}

}
