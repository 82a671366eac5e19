/*
 * Gathers list elements into a new list by a list of indices, in index-list order. Indices are
 * truncated by intValue, repeated indices are allowed, and an out-of-range index throws from
 * List.get.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetListList extends OperatorPair<List<Object>, List<Number>, Object>
{

	@Override
	public Object transform(final List<Object> x, final List<Number> y)
	{
		final List<Object> z = new ObjectList<>();
		for (final Number yi : y)
		{
			final Object xi = x.get(yi.intValue());
			z.add(xi);
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Return the sub-list of a given list with elements at given indices.";
	}

}
