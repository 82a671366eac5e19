/*
 * Table container whose elements are in-memory AppTable instances, kept in the inherited
 * idToTableMap under their ids.
 */
package jkr.datalink.lib.data.component.table;

import java.util.List;

import jkr.datalink.iLib.data.component.table.IAppGroup;
import jkr.datalink.iLib.data.component.table.IAppTable;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class AppTableGroup extends TableContainer implements IAppGroup {

	@Override
	public <X> ITableElement<X> setNewTableElement(String id, List<String> colNames, List<List<X>> data) {
		IAppTable<X> table = new AppTable<X>();
		table.setId(id);
		// Columns are filled only when both names and data are given; otherwise an empty table is
		// registered, replacing any table with the same id.
		if(colNames != null && data != null)
			table.addColumList(colNames, data);
		idToTableMap.put(id, table);
		return table;
	}
	
	@Override
	public void addTableElement(String elmName) {
		
		
		
	}
	
	@Override
	public void deleteTableElement(String id) {
		idToTableMap.remove(id);
	}
	
	@Override
	public void renameTableElement(String idOld, String idNew) {
		// Renaming an unknown id does nothing instead of reaching the inherited rename.
		if(idToTableMap.containsKey(idOld))
			super.renameTableElement(idOld, idNew);
	}

	
}
