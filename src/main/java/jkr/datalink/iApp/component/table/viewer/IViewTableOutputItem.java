/*
 * Output item for tables. It takes a factory for table container view items, a single action
 * listener or a list of them, and either one table container or a map of containers keyed by
 * String name.
 */
package jkr.datalink.iApp.component.table.viewer;

import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IViewTableOutputItem extends IAbstractApplicationItem{
	
	public void setViewTableContainerItemFactory(IViewTableContainerItemFactory factory);
	public void setActionListener(ActionListener actionListener);
	public void setActionListenerList(List<ActionListener> listeners);
	
	public void setTableDataContainer(ITableContainer container);
	public void setTableDataContainerMap(Map<String,ITableContainer> containerMap);

}
