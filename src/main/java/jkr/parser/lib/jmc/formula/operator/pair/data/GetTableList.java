/*
 * Collects table columns selected by a mixed list of column names and indices, keeping the order
 * given.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class GetTableList extends OperatorPair<ITableElement<Object>, List<Object>, List<List<Object>>>
{
	@Override
	public List<List<Object>> transform(final ITableElement<Object> tbl, final List<Object> cols)
	{
		final List<List<Object>> data = new ArrayList();

		for (final Object col : cols)
		{
			// A name with no matching column (null data) is skipped. A Number index goes straight
			// to getTableData().get and throws if out of range, and elements of other types are
			// ignored.
			if (col instanceof String)
			{
				final List<Object> idata = tbl.getColData((String)col);
				if (idata != null)
					data.add(idata);
			}
			else if (col instanceof Number)
			{
				final int i = ((Number)col).intValue();
				final List<Object> idata = tbl.getTableData().get(i);
				data.add(idata);
			}
		}
		return data;

	}

	@Override
	public String getDescription()
	{
		return "Get table column data using either column names or column indices.";
	}

}
