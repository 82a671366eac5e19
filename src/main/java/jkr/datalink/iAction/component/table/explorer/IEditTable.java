/*
 * Describes a key listener that opens table data for viewing, given a table container, transfer
 * data and a view configuration path.
 */
package jkr.datalink.iAction.component.table.explorer;

import java.awt.event.KeyListener;

import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IEditTable extends KeyListener {
	
	void setTableContainer(ITableContainer tableContainer);
	
	void setTransferData(ITransferTableData transferData);
	
	void setViewAppConfigPath(String viewTableConfigPath);
	
	void viewData();
}
