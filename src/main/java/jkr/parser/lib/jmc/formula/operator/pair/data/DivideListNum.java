/*
 * Divides each element of a list by one number in double arithmetic, returning a new list in the
 * same order; a zero divisor yields Infinity or NaN rather than an exception.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class DivideListNum extends OperatorPair<List<Number>, Number, List<Number>>
{

	@Override
	public List<Number> transform(final List<Number> x, final Number y)
	{
		final List<Number> z = new ObjectList<>();
		for (final Number xi : x)
		{
			final Number zi = xi.doubleValue() / y.doubleValue();
			z.add(zi);
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Divide each element of a list by a number.";
	}

}
