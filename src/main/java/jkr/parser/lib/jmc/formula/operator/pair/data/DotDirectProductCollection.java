/*
 * Cartesian product of two collections as two-element lists [xi, yi], without flattening nested
 * lists. The result is a LinkedHashSet when x is a Set and an ArrayList otherwise; for example, x
 * = [1, 2] and y = [a] give [[1, a], [2, a]].
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class DotDirectProductCollection extends OperatorPair<Collection<Object>, Collection<Object>, Collection<Object>>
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
				xyi.add(xi);
				xyi.add(yi);
				z.add(xyi);
			}
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Create a collection z that consists of elements (xi, yj), where xi are elements of collection x and yj are elements of "
				+ "collection y.";
	}
}
