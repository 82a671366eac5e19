/*
 * Looks up a numeric key by trying the Number as given, then its double value, then its int value,
 * because boxed Integer 2 and Double 2.0 are different map keys; returns null if none match.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetMapNum extends OperatorPair<Map<Number, Object>, Number, Object>
{
	@Override
	public Object transform(final Map<Number, Object> x, final Number y)
	{
		return x.containsKey(y) ? x.get(y)
				: (x.containsKey(y.doubleValue()) ? x.get(y.doubleValue())
						: (x.containsKey(y.intValue()) ? x.get(y.intValue()) : null));
	}

	@Override
	public String getDescription() 
	{
		return "Get the map value using a given numeric key.";
	}

}
