/*
 * Describes a key listener that creates a table with a given name in a table container linked to a
 * table explorer item.
 */
package jkr.datalink.iAction.component.table.explorer;

import java.awt.event.KeyListener;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface INewTable extends KeyListener {
	
	void setTableExplorer(ITableExplorerItem tableExplorer);
	void setTableContainer(ITableContainer tableContainer);
	
	void createNewTable(String newTableName);

}
