/*
 * Answers a size query on a list: the keys size, count and # return its element count as an
 * Integer, and any other key returns null.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetListString extends OperatorPair<List<Object>, String, Object>
{

	@Override
	public Object transform(final List<Object> x, final String key)
	{
		if (key.equals("size") || key.equals("count") || key.equals("#"))
			return new Integer(x.size());
		else
			return null;
	}

	@Override
	public String getDescription()
	{
		return "Return list size using size, count, or # as a key.";
	}
	
}
