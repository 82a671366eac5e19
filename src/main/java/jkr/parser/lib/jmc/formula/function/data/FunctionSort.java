/*
 * Sorts a list of Comparable values, or each inner list of a nested list, in ascending or
 * descending order. evaluate reads the direction flag and sortList recurses on nesting.
 * sortListObject copies the values into a fresh list, and sortListComparable sorts that copy by
 * natural order, reversing it for descending.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
  * sort: {x, 1};
  * The function is used to sort a list of objects. 
  * 
  */
public class FunctionSort extends Function
{

	@Override
	public Object evaluate() throws EvalException
	{
		boolean isAscending = true; 		
		List xlist = (List)args.get(0);
		if (args.size() >= 2) {
			// Only a flag equal to 1 after intValue means ascending; 0, -1 or 2 all sort
			// descending. Without a second argument the sort is ascending.
			isAscending = ((Number)args.get(1)).intValue() == 1 ? true: false; 
		}
		List ylist = sortList(xlist, isAscending);
		return ylist; 
	}
	
	protected List sortList(List<Object> x, boolean isAscending)
	{
		// A null or empty list is returned unchanged rather than as a new list.
		if ( (x == null) || (x.size() == 0) ) {
			return x; 
		}
		List<Object> yo = new ArrayList<Object>(); 
		if (x.get(0) instanceof List) {
			for (Object xi: x) { 
				yo.add( sortList( (List<Object>)xi, isAscending ) ); 
			}
			return yo;
		}
		yo = sortListObject(x, isAscending); 
		return yo; 
	}
	
	protected List sortListObject(List<Object> x, boolean isAscending) 
	{
		// The element type is judged from the first element; when it is not Comparable, the result
		// is null.
		if (x.get(0) instanceof Comparable) { 
			List<Comparable> y = new ArrayList<Comparable>(); 
			for (Object xi: x) { 
				y.add( (Comparable)xi );
			} 
			return sortListComparable( y, isAscending ); 
		}
		return null; 
	}	
	
	protected List<? extends Comparable> sortListComparable(List<? extends Comparable> x, boolean isAscending)
	{
		// The list sorted here is the copy made by sortListObject, so the caller's list keeps its
		// order. Descending order is the ascending result reversed.
		Collections.sort(x);
		if (!isAscending) {
			Collections.reverse(x); 
		}
		return x; 
	}
	
	@Override
	public String getUsage()
	{
		return "List SORT(List x, int index);";
	}

	@Override
	public String getDescription()
	{
		return "Sort the list of values and return a list with two elements: the first element is the list with" +
					"the indices of the sorted objects positions in the original list and second element is the sorted list of objects.";
	} 
	
}
