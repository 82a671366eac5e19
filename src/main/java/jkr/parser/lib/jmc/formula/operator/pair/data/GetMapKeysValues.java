/*
 * Returns a new ArrayList of the map's keys when the key is exactly "keys", and of its values for
 * any other string, both in the map's iteration order.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetMapKeysValues extends OperatorPair<Map<Object, Object>, String, List<Object>>
{

	@Override
	public List<Object> transform(final Map<Object, Object> x, final String key)
	{
		if (key.equals("keys"))
			return new ArrayList<>(x.keySet());
		else
			return new ArrayList<>(x.values());
	}

	@Override
	public String getDescription()
	{
		return "Return either the map keys (if key=keys) or map values.";
	}
}
