package jkr.datalink.iAction.component.table.explorer;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

/**
 * Copies the selected tables or columns from one container into a target container.
 */
public interface ICopyPasteTable {
	
	void setTableDataExplorer(ITableExplorerItem tableDataExplorer);
	
	
	
	
	
	/**
	 * Method for copying and pasting data between tables.
	 * 
	 * @param copyContainer,  the table container of the copied table
	 * @param transferData,  the transfer data which holds infomrations of the tables to be copied
	 * @param targetContainer, the table container holding the information where the data has to be stored
	 * @param newTargetTableName, the name of the target table
	 */
	void copyPasteData(ITableContainer copyContainer, ITransferTableData transferData, ITableContainer targetContainer, String newTargetTableName);
	/**
	 * Completion flag and status text let the caller report the outcome of the last copy.
	 */
	boolean copyPasteComplete();
	String getCopyPasteStatus();
}
