/*
 * Creates a Range from two numeric arguments, a lower and an upper index.
 */
package jkr.parser.lib.jmc.formula.function.data;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;
import jkr.parser.lib.jmc.formula.objects.data.Range;

public class FunctionRng extends Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		// Both bounds are truncated by intValue, so 2.9 becomes 2, and no check orders them.
		int indexMin = ((Number)args.get(0)).intValue();
		int indexMax = ((Number)args.get(1)).intValue(); 
		Range rng = new Range(indexMin, indexMax);
		return rng; 
	}

	@Override
	public String getUsage()
	{
		return "Range RNG(int indexMin, int indexMax);";
	}

	@Override
	public String getDescription()
	{
		return "Return the range [indexMin, indexMax] object";
	}

}
