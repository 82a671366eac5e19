/*
 * Cartesian product of two collections in which every pair is flattened into one list: list
 * elements contribute their items, and other elements contribute themselves. The result is a
 * LinkedHashSet when x is a Set, dropping equal tuples and keeping insertion order, and an
 * ArrayList otherwise.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class DirectProductCollection extends OperatorPair<Collection<Object>, Collection<Object>, Collection<Object>>
{
	@Override
	public Collection<Object> transform(final Collection<Object> x, final Collection<Object> y)
	{
		final Collection<Object> z = (x instanceof Set) ? new LinkedHashSet<>()
				: new ArrayList<>();
		for (final Object xi : x)
		{
			for (final Object yi : y)
			{
				final List<Object> xyi = new ArrayList<>();

				// Example: xi = [1, 2] and yi = 3 give [1, 2, 3], so chained products build longer
				// flat tuples.
				if (xi instanceof List)
				{
					for (final Object xij : ((List) xi))
						xyi.add(xij);
				}
				else
					xyi.add(xi);

				if (yi instanceof List)
				{
					for (final Object yij : ((List) yi))
						xyi.add(yij);
				}
				else
					xyi.add(yi);

				z.add(xyi);
			}
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Create a collection that is a direct product of two given collections.";
	}
}
