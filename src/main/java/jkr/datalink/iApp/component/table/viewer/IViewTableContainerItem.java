/*
 * Item that ties a table data view, a table graph view and a table explorer together. It keeps
 * table containers registered under names and refreshes its list on request. Its getters return
 * the three linked items.
 */
package jkr.datalink.iApp.component.table.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IViewTableContainerItem extends IAbstractApplicationItem{
	
	public void setViewTableDataItem(IViewTableDataItem viewTabDataItem);
	public void setViewTableGraphItem(IViewTableGraphItem viewTabGraphItem);
	public void setTableExplorerItem(ITableExplorerItem tableExplorerItem);
	
	public void addTableDataContainer(String name, ITableContainer container);
	
	public void updateList();

	public ITableExplorerItem getTableExplorerItem();
	public IViewTableDataItem getViewTableDataItem();
	public IViewTableGraphItem getViewTableGraphItem();
	
}
