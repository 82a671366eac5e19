/*
 * Returns successive elements of a list on repeated evaluations and cycles back to the start once
 * the end is reached. The list and its iterator are held in fields, so the position persists
 * across calls on the same instance.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionNext extends Function
{
	private List<Object> x; 
	private Iterator<Object> xit;
	
	@Override
	public Object evaluate() throws EvalException
	{
		// The list is bound on the first call only; arguments on later calls are not read.
		if (x == null) {
			x = (List<Object>)args.get(0);
			xit = x.iterator();
		}
		// Restarting the iterator makes the sequence wrap, so [a, b] returns a, b, a, b. For an
		// empty list next() throws NoSuchElementException.
		if (!xit.hasNext()) {
			xit = x.iterator();
		}
		Object xi = xit.next();
		return xi;
	}

	@Override
	public String getUsage()
	{
		return "Object NEXT(List<Object> x);";
	}

	@Override
	public String getDescription()
	{
		return "The function implements iteration over the list of objects.";
	}

}
