/*
 * Loose equality of two arbitrary objects, returning 1 or 0. Two nulls are equal, a null matches a
 * value whose text parses to zero or is empty, and otherwise the toString forms of the two objects
 * are compared.
 */
package jkr.parser.lib.jmc.formula.operator.pair.bool;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class EqualsObject extends OperatorPair<Object, Object, Number>
{
	@Override
	public Number transform(final Object x, final Object y)
	{
		if ((x == null) && (y == null))
			return 1;
		else if ((x == null) && (y != null))
		{
			// Example: null against "0.0" parses to 0 and gives 1, while null against "abc" fails
			// to parse and gives 0.
			try
			{
				double vy = Double.parseDouble(y.toString());
				return ((vy == 0)? 1 : 0);
			}
			catch (NumberFormatException e)
			{
				return ((y.toString().equals("")) ? 1 : 0);
			}
		}
		else if ((x != null) && (y == null))
		{
			try
			{
				double vx = Double.parseDouble(x.toString());
				return ((vx == 0)? 1 : 0);
			}
			catch (NumberFormatException e)
			{
				return ((x.toString().equals("")) ? 1 : 0);
			}
		}
		else
			return (x.toString().equals(y.toString())? 1 : 0);
	}
	
	@Override
	public String getDescription()
	{
		return "Return 1 or 0 depending on whether two objects are equal or not.";
	}
}
