/*
 * Reorders a list, or each inner list of a nested list, by picking elements at given positions.
 * permuteList recurses while the first element is itself a list and hands flat lists to
 * permuteListObject.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionPermute extends Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		List x = (List)args.get(0);
		List indices = (List)args.get(1); 		
		return permuteList(x, indices);
	}
	
	protected List permuteList(List x, List indices) 
	{
		List y = new ArrayList(); 
	 	// Nesting is judged from the first element alone, so x must be non-empty.
	 	if (x.get(0) instanceof List) {			
			// With nested indices, the k-th inner list is permuted by the k-th index list;
			// otherwise every inner list uses the same flat index list.
			if (indices.get(0) instanceof List) {
				Iterator indexIt = indices.iterator();
				for (Object xi: x) { 
					y.add( permuteList( (List)xi, (List) indexIt.next() ) );
				}				
			} else {
				for (Object xi: x) { 
					y.add( permuteList( (List)xi, indices ) );
				}
			}
			return y;
		}	
		y = permuteListObject(x, indices); 
		return y; 
	}
	
	protected List<Object> permuteListObject(List<Object> x, List<Integer> indices) 
	{
		List<Object> y = new ArrayList<Object>();
		// Output position k holds x at indices[k], with numbers truncated by intValue. Indices may
		// repeat or skip positions, so x = [a, b, c] with indices [2, 0, 0] gives [c, a, a].
		for (Object oi: indices) { 
			int i = ((Number)oi).intValue(); 
			y.add( x.get(i) );
		}
		return y; 
	}
	
	@Override
	public String getUsage()
	{
		return "List PERMUTE(List x, List indices);";
	}

	@Override
	public String getDescription()
	{
		return "Return permutation of the given list using the corresponding index list argument.";
	}

}
