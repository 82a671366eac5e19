/*
 * Looks up a map value by string key, returning whatever Map.get gives, which is null for a
 * missing key under the Map contract.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetMapString extends OperatorPair<Map<String, Object>, String, Object>
{
	@Override
	public Object transform(final Map<String, Object> x, final String y)
	{
		return x.get(y);
	}
	
	@Override
	public String getDescription()
	{
		return "Get the map value using a given string key.";
	}

}
