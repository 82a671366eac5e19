/*
 * Appends constant-valued columns to the right of a table in place. Each colData entry becomes a
 * column named by its key, holding its value in every row. The new names and columns are added to
 * the end of the lists the table returns, and resetTableData is then called with those lists.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class ConcatTableColumns extends OperatorPair<ITableElement<Object>, Map<String, Object>, ITableElement<Object>>
{

	@Override
	public ITableElement<Object> transform(final ITableElement<Object> tbl, final Map<String, Object> colData)
	{
		final int n = tbl.getNumRows();
		final List<String> colNames = new ArrayList();
		final List<List<Object>> data = new ArrayList();
		for (final String colName : colData.keySet())
		{
			colNames.add(colName);
			final Object value = colData.get(colName);
			final List<Object> column = new ArrayList();
			for (int i = 0; i < n; ++i)
				column.add(value);
			data.add(column);
		}
		final List<String> _colNames = tbl.getColNames();
		// The new names go after the existing ones, matching the order in which the new columns
		// are appended to _data below.
		_colNames.addAll(colNames);
		final List<List<Object>> _data = tbl.getTableData();
		for (final List<Object> col : data)
			_data.add(col);
		tbl.resetTableData(_colNames, _data);
		return tbl;
	}
	
	@Override
	public String getDescription()
	{
		return "Add (to the right) new columns to the table object.";
	}

}
