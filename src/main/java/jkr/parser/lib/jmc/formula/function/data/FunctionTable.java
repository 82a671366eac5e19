/*
 * Returns a new AppTable, made with its no-argument constructor, on every evaluation; the
 * arguments are not read.
 */
package jkr.parser.lib.jmc.formula.function.data;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionTable extends Function
{		
	ITableElement<Object> tblElement; 
	
	@Override
	public Object evaluate() throws EvalException
	{		
		// The field is overwritten on each call and holds the most recently created table.
		tblElement = new AppTable<Object>(); 
		return tblElement;
	}

	@Override
	public String getUsage()
	{
		return "TBL(rngData, rngColHeaders, id)";
	}

	@Override
	public String getDescription()
	{
		return "Returns a table element populated with the elements and the column headers from the given ranges.";		
	}
}
