package jkr.datalink.iApp.factory.table;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * ITableExplorerItemFactory is an interface for a TableExplorerFactory
 * that instantiates an ITableExplorerItem.
 * 
 * @see jkr.datalink.iApp.component.table.explorer.ITableExplorerItem
 */
public interface ITableExplorerItemFactory {

	/**
	 * Container given to the explorers this factory creates.
	 */
	public void setTableDataContainer(ITableContainer tableContainer);
	/**
	 * Explorer type string that decides which ITableExplorerItem is built.
	 */
	public ITableExplorerItem createTableExplorerItem(String tableExplorerType);

}
