/*
 * Transposes either a list of lists or a table element, delegating the data swap to
 * TableConverter.transposeList. For a table, the transposed data goes into a new instance from
 * newInstance, together with generated column names.
 */
package jkr.parser.lib.jmc.formula.function.data;

import java.util.ArrayList;
import java.util.List;

import jkr.core.utils.converter.TableConverter;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionTranspose extends Function
{
	@Override
	public Object evaluate() throws EvalException
	{
		Object X = args.get(0);
		if (X instanceof List) {
			// Nested lists are returned directly as the transposed list.
			return TableConverter.transposeList( (List<List<Object>>)X, null );
		} else if (X instanceof ITableElement) { 
			ITableElement<String> tbl = (ITableElement<String>)X;
			List<List<String>> data = tbl.getTableData();
			ITableElement<String> _tbl = tbl.newInstance();
			List<List<String>> _data = TableConverter.transposeList(data, null);			
			List<String> _colNames = new ArrayList<String>();
			// Gives one name per row of the transposed data, numbered from 1, so three rows give
			// C1, C2, C3.
			for (int i = 1; i <= _data.size(); i++) { 
				_colNames.add("C" + i);
			}			
			_tbl.resetTableData(_colNames, _data);			
			return _tbl; 
		}
		// Any other argument type yields null.
		return null;
	}

	@Override
	public String getUsage()
	{
		return "TR(List<List> / ITableElement X);";
	}

	@Override
	public String getDescription()
	{
		return "Return a transpose of a given element (can also be used as TRANSPOSE(X);";	
	}

}
