/*
 * Declares an application item for loading web data into tables, wired through setters to a table
 * container, a status panel, a table-container viewer and an action that runs several web
 * requests.
 */
package jedt.w3.iApp.data.retriever.b;

import jedt.w3.iAction.data.retriever.IFormMultiRequestAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.iLib.component.panel.IStatusPanel;

/**
 * This is the interface of a loader of web data into tables.<br>
 * <br>
 */
public interface IDataLoadItem extends IAbstractApplicationItem {
	
	void setTableDataContainer(ITableContainer tableDataContainer);

	void setStatusPanel(IStatusPanel statusPanel);

	void setViewTableContainerItem(IViewTableContainerItem viewTableContainerItem);

	void setFormMultiRequestAction (IFormMultiRequestAction formMultiRequestAction);

}
