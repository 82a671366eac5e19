/*
 * Describes a key listener that refreshes the data of a table explorer item.
 */
package jkr.datalink.iAction.component.table.explorer;

import java.awt.event.KeyListener;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;

public interface IRefreshTable extends KeyListener {

	void setTableDataExplorer(ITableExplorerItem tableDataExplorer);
		
	void refreshData();
	
	
}
