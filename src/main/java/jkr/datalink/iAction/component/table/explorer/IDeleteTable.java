/*
 * Describes a key listener that deletes data chosen in an ITransferTableData from a table
 * container tied to an explorer item. The caller then reads a completion flag and a status
 * message.
 */
package jkr.datalink.iAction.component.table.explorer;

import java.awt.event.KeyListener;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface IDeleteTable extends KeyListener {

	void setTableDataExplorer(ITableExplorerItem tableDataExplorer);
	
	void setTableContainer(ITableContainer tableContainer);
	
	void setTransferData(ITransferTableData transferData);
	
	void deleteData();
	
	boolean deleteComplete();
	String getDeleteStatus();
	
}
