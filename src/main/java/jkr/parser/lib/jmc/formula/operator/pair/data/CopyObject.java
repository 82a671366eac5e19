/*
 * Builds a list of n entries from x. A list x is deep-copied for each entry through copyList,
 * while any other object is added n times as the same reference; n is truncated by intValue, and
 * zero or negative n gives an empty list.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class CopyObject extends OperatorPair<Object, Number, List<Object>>
{

	@Override
	public List<Object> transform(final Object x, final Number n)
	{
		final List<Object> y = new ObjectList<>();
		if (x instanceof List)
		{
			for (int i = 0; i < n.intValue(); ++i)
			{
				final List<Object> yi = copyList((List)x);
				y.add(yi);
			}
			return y;
		}
		else
		{
			for (int i = 0; i < n.intValue(); ++i)
				y.add(x);
			return y;
		}
	}
	
	@Override
	public String getDescription()
	{
		return "Create a list with n copies of a given obejct.";
	}

	/**
	 * Recursively copies a list by instantiating its runtime class with a no-arg constructor;
	 * nested lists are copied, but other elements are shared. If instantiation fails, it prints
	 * the stack trace and returns the original list, so that entry aliases x.
	 */
	private List<Object> copyList(final List<Object> x)
	{
		try
		{
			final List<Object> _x = (List<Object>)x.getClass().newInstance();
			for (final Object xi : x)
			{
				if (xi instanceof List)
					_x.add(copyList((List)xi));
				else
					_x.add(xi);
			}
			return _x;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
			return x;
		}
	}
}
