/*
 * Prepends constant-valued columns to a table in place. Each colData entry becomes a column named
 * by its key and filled with its value in every row. These new columns are placed before the
 * table's existing columns, and resetTableData then replaces the table's content with the combined
 * names and data.
 */
package jkr.parser.lib.jmc.formula.operator.pair.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

public class ConcatColumnsTable extends OperatorPair<ITableElement<Object>, Map<String, Object>, ITableElement<Object>>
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
			// Each new column holds n references to the same value; for example, 3 rows and {"a":
			// 5} give column a = [5, 5, 5].
			for (int i = 0; i < n; ++i)
				column.add(value);
			data.add(column);
		}
		final List<String> _colNames = tbl.getColNames();
		colNames.addAll(_colNames);
		final List<List<Object>> _data = tbl.getTableData();
		for (final List<Object> _col : _data)
			data.add(_col);
		tbl.resetTableData(colNames, data);
		return tbl;
	}
	
	@Override
	public String getDescription()
	{
		return "Add (to the right) new columns to a table object.";
	}

}
