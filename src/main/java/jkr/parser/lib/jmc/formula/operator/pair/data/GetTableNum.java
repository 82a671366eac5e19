/*
 * Returns one column of a table by position, clamping an index past the end to the last column;
 * for example, index 7 on 3 columns gives column 2.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetTableNum extends OperatorPair<ITableElement<Object>, Number, List<?>>
{

	@Override
	public List<?> transform(final ITableElement<Object> tbl, final Number i)
	{
		final List<List<Object>> data = tbl.getTableData();

		final int n = data.size();
		final int _i = Math.min(i.intValue(), n - 1);

		// A negative index, or a table with no columns (where n - 1 = -1), returns the whole list
		// of columns instead.
		if (_i < 0)
			return data;
		else
		{
			final List<Object> col = data.get(_i);
			return col;
		}
	}
	
	@Override
	public String getDescription()
	{
		return "Return table column at a given position.";
	}

}
