/*
 * Builds a one-entry map from a pair, using x as the key and y as the value. Each call creates a
 * new ObjectMap, so results of separate calls do not share a map.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class AssignRight extends OperatorPair<Object, Object, Map<Object, Object>>
{

	public AssignRight()
	{
	}

	@Override
	public Map<Object, Object> transform(final Object x, final Object y)
	{
		final Map<Object, Object> z = new ObjectMap();
		z.put(x, y);
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Create a simple map object with key=x and value=y.";
	}

}
