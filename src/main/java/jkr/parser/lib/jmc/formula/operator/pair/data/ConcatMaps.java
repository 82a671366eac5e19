/*
 * Merges two maps into a new ObjectMap, copying every entry of x and then every entry of y;
 * neither input map is written to.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.lib.jmc.formula.objects.data.ObjectMap;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class ConcatMaps extends OperatorPair<Map<Object, Object>, Map<Object, Object>, Map<Object, Object>>
{

	public ConcatMaps()
	{
	}

	@Override
	public Map<Object, Object> transform(final Map<Object, Object> x, final Map<Object, Object> y)
	{
		final Map<Object, Object> z = new ObjectMap();
		for (final Object key : x.keySet())
		{
			final Object value = x.get(key);
			z.put(key, value);
		}
		// This loop runs after the one over x, so for a key present in both maps, y's value is put
		// last.
		for (final Object key : y.keySet())
		{
			final Object value = y.get(key);
			z.put(key, value);
		}
		return z;
	}
	
	@Override
	public String getDescription()
	{
		return "Concatenate two maps into a single map.";
	}

}
