/*
 * Copies the inclusive index range [iMin, iMax] of a list into a new ObjectList, leaving the
 * source list unchanged.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.parser.lib.jmc.formula.objects.data.ObjectList;
import jkr.parser.lib.jmc.formula.objects.data.Range;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetListRange extends OperatorPair<List<Object>, Range, List<Object>>
{

	@Override
	public List<Object> transform(final List<Object> lst, final Range rng)
	{
		final int iMin = rng.getIndexMin();
		int iMax = rng.getIndexMax();
		// A negative upper index means up to the last element; for example, size 4 and range [1,
		// -1] give indices 1 to 3.
		iMax = (iMax < 0) ? lst.size() - 1 : iMax;

		final List<Object> _lst = new ObjectList();
		for (final Object x : lst.subList(iMin, iMax + 1))
			_lst.add(x);
		return _lst;
	}
	
	@Override
	public String getDescription()
	{
		return "Return a sub-list from given [imin, imax] index range.";
	}

}
