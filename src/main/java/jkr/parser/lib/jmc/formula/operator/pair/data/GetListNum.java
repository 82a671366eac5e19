/*
 * Returns the element of x at index y, truncated by intValue; an index outside the list throws
 * IndexOutOfBoundsException from List.get.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetListNum extends OperatorPair<List<Object>, Number, Object>
{
	@Override
	public Object transform(final List<Object> x, final Number y)
	{
		final int index = y.intValue();
		final Object xi = x.get(index);
		return xi;
	}
	
	@Override
	public String getDescription()
	{
		return "Return the list element at a given index.";
	}

}
