/*
 * Table explorer variant that also accepts a database catalog, through a setter named for a table
 * data container.
 */
package jkr.datalink.iApp.component.table.explorer.database;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.IDbCatalog;

public interface IDatabaseExplorerItem extends ITableExplorerItem{
	
	public void setTableDataContainer(IDbCatalog dbCatalog);
	
}
