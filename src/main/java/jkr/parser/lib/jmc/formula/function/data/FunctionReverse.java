/*
 * Reverses a list, or, when its elements are lists, reverses each inner list and keeps the outer
 * order. Results are built in new lists.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionReverse extends  Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		List<Object> x= (List<Object>)args.get(0);
		List<Object> y = new ArrayList<Object>();
		boolean isDblList = false;
		for (Object xi: x) { 
			// isDblList is overwritten for each element, so after the loop it reflects the last
			// element only.
			isDblList = xi instanceof List;
			y.add( isDblList ? reverse( (List<Object>)xi ) : xi ); 
		}
		// For [[1, 2], [3, 4]] the result is [[2, 1], [4, 3]]; for [1, 2, 3] it is [3, 2, 1].
		if (!isDblList) {
			Collections.reverse(y);
		}
		return y;
	}
	
	/**
	 * Copies before reversing, so the argument list keeps its order.
	 */
	private List<Object> reverse(List<Object> x)
	{
		List<Object> y = new ArrayList<Object>();
		for (Object xi: x) { 
			y.add(xi);
		}
		Collections.reverse(y);
		return y; 
	}

	@Override
	public String getUsage()
	{
		return "List REVERSE(List x);";
	}

	@Override
	public String getDescription()
	{
		return "Reverse the order of the elements in the list";
	}

}
