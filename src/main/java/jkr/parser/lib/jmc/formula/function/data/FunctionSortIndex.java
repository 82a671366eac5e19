/*
 * Returns the original positions of the elements in sorted order, for a list of Comparable values
 * or for each inner list of a nested list. Each value is paired with its index in a
 * ComparableIndex, the pairs are sorted, and the indices are read back as Double values.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * sortIndex:{x, 1}; 
 */
public class FunctionSortIndex extends Function
{
	/**
	 * Pairs a value with its position so that sorting carries the position along.
	 */
	private static class ComparableIndex implements Comparable<ComparableIndex>
	{
		private Comparable c; 
		private int index; 
		
		private ComparableIndex(Comparable c, int index)
		{
			this.c = c;
			this.index = index; 
		}
		
		@Override
		public int compareTo(ComparableIndex _cindex)
		{
			// Equal values are ordered by original position, which fully determines the order. In
			// descending order the later reversal puts the later position first among ties.
			if ( c.compareTo(_cindex.c) == 0 ) {
				return (index > _cindex.index ? 1 : ( index<_cindex.index ? -1: 0 ) ); 
			} else {
				return c.compareTo(_cindex.c);
			}
		}
	}
		
	@Override
	public Object evaluate() throws EvalException
	{
		boolean isAscending = true; 		
		List xlist = (List)args.get(0);
		if (args.size() >= 2) {
			// A second argument of 1 means ascending and any other value gives descending; without
			// it the order is ascending.
			isAscending = ((Number)args.get(1)).intValue() == 1 ? true: false; 
		}
		List yindex = sortListIndex(xlist, isAscending);
		return yindex; 
	}
	
	protected List sortListIndex(List<Object> x, boolean isAscending)
	{
		// A null or empty list is returned unchanged.
		if ( (x == null) || (x.size() == 0) ) {
			return x; 
		}
		List<Object> yo = new ArrayList<Object>(); 
		if (x.get(0) instanceof List) {
			for (Object xi: x) { 
				yo.add( sortListIndex( (List<Object>)xi, isAscending ) ); 
			}
			return yo;
		}
		yo = sortListObjectIndex(x, isAscending); 
		return yo; 
	}
	
	protected List sortListObjectIndex(List<Object> x, boolean isAscending) 
	{
		// When the first element is not Comparable, the result is null.
		if (x.get(0) instanceof Comparable) { 
			List<Comparable> y = new ArrayList<Comparable>(); 
			for (Object xi: x) { 
				y.add( (Comparable)xi );
			} 
			return sortListComparableIndex( y, isAscending ); 
		}
		return null; 
	}	
	
	/**
	 * Example: x = [3, 1, 2] yields pairs (3,0), (1,1), (2,2), which sort to (1,1), (2,2), (3,0)
	 * and give [1.0, 2.0, 0.0]. Descending gives [0.0, 2.0, 1.0].
	 */
	protected List<Double> sortListComparableIndex(List<? extends Comparable> x, boolean isAscending)
	{
		List<Double> xindex = new ArrayList<Double>(); 
		List<ComparableIndex> xc = new ArrayList<ComparableIndex>();
		int i = 0; 
		for (Comparable xi: x) { 
			xc.add( new ComparableIndex(xi, i) );
			i++;
		}
		Collections.sort(xc);
		if (!isAscending) {
			Collections.reverse(xc); 
		}
		for (ComparableIndex xci: xc) { 
			// Indices are returned as Double, so 2 becomes 2.0.
			xindex.add(xci.index + 0.0);
		}
		return xindex; 
	}

	@Override
	public String getUsage()
	{
		return "List<Integer> SORTINDEX(List x, int index);";
	}

	@Override
	public String getDescription()
	{
		return "Sort the list of values and return a list indices of the sorted list.";
	}
}
