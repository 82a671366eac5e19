/*
 * Divides one number by each list element in double arithmetic and keeps the results in a new
 * list, in order; a zero element gives an infinite value, or NaN when x is also zero, instead of
 * throwing.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class DivideNumList extends OperatorPair<Number, List<Number>, List<Number>>
{
	@Override
	public List<Number> transform(final Number x, final List<Number> y)
	{
		final List<Number> z = new ObjectList<>();
		for (final Number yi : y)
		{
			final Number zi = x.doubleValue() / yi.doubleValue();
			z.add(zi);
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Divide the number by each element of a given list.";
	}
}
