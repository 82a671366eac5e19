/*
 * Serializable selection of tables and columns, tagged with an application item key.
 * getTransferData maps each table key to its column keys, and a flag marks whole tables.
 */
package jkr.datalink.iAction.component.table.explorer;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface ITransferTableData extends Serializable {

	void setApplicationItemKey(String aKey);
	
	void resetTableData();
	void addTableColumn(String tableKey, String columnKey);
	void setWholeTable(boolean isWholeTable);
	
	String getApplicationItemKey();
	Map<String, List<String>> getTransferData();
	boolean isWholeTable();
	
}
