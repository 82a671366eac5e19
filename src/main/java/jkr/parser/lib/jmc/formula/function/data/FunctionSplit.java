/*
 * Cuts a list into consecutive chunks of n elements, with the final chunk holding any remainder.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionSplit extends Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		List<Object> x = (List<Object>)args.get(0);
		// n is truncated by intValue. When n is zero or negative the counter never equals it, so
		// the whole list becomes a single chunk.
		int n = ((Number)args.get(1)).intValue();		
		int i = 0; 
		List<List<Object>> X = new ArrayList<List<Object>>();
		List<Object> Xi = new ArrayList<Object>();
		for (Object xi: x) { 			
			Xi.add(xi);
			i++;
			// Example: five elements with n = 2 give [[a, b], [c, d], [e]].
			if (i == n) { 
				X.add(Xi);
				Xi = new ArrayList<Object>();
				i = 0; 
			}
		}
		// Adds the partial last chunk; an empty input gives an empty result list.
		if (Xi.size() > 0) {
			X.add(Xi);
		}
		return X;
	}

	@Override
	public String getUsage()
	{
		return "List<List<Object>> SPLIT(List<Object> x, int n);";
	}

	@Override
	public String getDescription()
	{
		return "Split a list into a double list with each sub-list containing n elements.";	
	}

}
