/*
 * Describes an action listener that holds one table element for a view table item and exposes it
 * as string column names and a string cell matrix, with clear to reset it.
 */
package jkr.datalink.iAction.component.table.viewer;

import java.awt.event.ActionListener;

import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iLib.data.component.table.ITableElement;

public interface IViewTableData extends ActionListener {
	
	<X> void setTableDataElement(ITableElement<X> tableElement);
	void setViewTableItem(IViewTableDataItem viewTableItem);
	
	void clear();
	
	String[] getColNames();	
	<X> String[][] getTableData();	
}
