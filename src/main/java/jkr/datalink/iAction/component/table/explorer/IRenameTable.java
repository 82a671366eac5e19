/*
 * Describes a rename action over a table container, driven by transfer data and an explorer item.
 * A completion flag and status text can be read after rename.
 */
package jkr.datalink.iAction.component.table.explorer;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IRenameTable {

	void setTableDataExplorer(ITableExplorerItem tableDataExplorer);
	
	void setTableDataContainer(ITableContainer tableDataContainer);
	
	void setTransferData(ITransferTableData transferData);
	
	void set();
	
	void rename();
	
	boolean renameComplete();
	String getRenameStatus();
	
}
