/*
 * Declares an application item that listens for property and attribute changes and is wired
 * through setters to a data link URL, an HTML form, a table container, a table-data action, a
 * link-tree item and a properties file location.
 */
package jedt.w3.iApp.data.retriever.a;

import java.beans.PropertyChangeListener;

import jedt.w3.iAction.data.retriever.IGetTableDataAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.iLib.IAttributeChangeListener;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.guibuilder.lib.component.HTMLFormular;

/**
 * This is the interface of a web data retriever.<br>
 * <br>
 */
public interface IDataDisplayItem extends IAbstractApplicationItem, PropertyChangeListener, IAttributeChangeListener {

	void setDataLink(String urlRequest);

	void setHtmlFormular(HTMLFormular htmlFormular2);

	void setTableDataContainer(ITableContainer tableDataContainer);

	void setGetTableDataAction(IGetTableDataAction getTableDataAction);

	void setLinkTreeItem(IAbstractApplicationItem linkTreeItem);

	void setPropertiesFile(String propertiesLocation);

}
