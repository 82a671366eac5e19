/*
 * Copies selected columns from one table container into another on background threads.
 * copyPasteData stores the source, the table-to-column selection, the destination and a
 * destination path in fields, then starts a daemon status thread. That thread starts a daemon
 * worker, which reads those fields, copies the columns and refreshes the explorer, while the
 * status thread polls the worker once per second. Callers poll copyPasteComplete and
 * getCopyPasteStatus, which both need an earlier copyPasteData call with two distinct containers.
 */
package jkr.datalink.action.component.table.explorer;

import java.util.List;
import java.util.Map;

import jkr.datalink.iAction.component.table.explorer.ICopyPasteTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class CopyPasteTable implements ICopyPasteTable {
	
	private CopyPasteStatus copyPasteStatus;
	private ITableContainer srcTableContainer;
	private ITransferTableData transferData;
	private ITableContainer destTableContainer;
	private String destPath;
	private ITableExplorerItem tableDataExplorer;
	
	public CopyPasteTable() {
		
	}
	
	@Override
	public void setTableDataExplorer(ITableExplorerItem tableDataExplorer) {
		this.tableDataExplorer = tableDataExplorer;
	}

	@Override
	public void copyPasteData(
			ITableContainer srcTableContainer, 
			ITransferTableData transferData,  
			ITableContainer destTableContainer, 
			String destPath) {
		
		// This is a reference comparison: passing the same container object as both source and
		// destination starts nothing and leaves the earlier state in place.
		if(srcTableContainer != destTableContainer) {
			// The worker reads these fields through the outer instance, so they hold the values of
			// the latest accepted call.
			this.srcTableContainer = srcTableContainer;
			this.transferData = transferData;
			this.destTableContainer = destTableContainer;
			this.destPath = destPath;
			this.copyPasteStatus = new CopyPasteStatus();
			Thread statusThread = new Thread(this.copyPasteStatus);
			statusThread.setDaemon(true);
			statusThread.start();
		}
	}

	@Override
	public boolean copyPasteComplete() {
		// Returns false if called before the status thread has created its CopyPasteProcess.
		return this.copyPasteStatus.isComplete();
	}

	@Override
	public String getCopyPasteStatus() {
		return this.copyPasteStatus.status;
	}

	private class CopyPasteStatus implements Runnable {
		
		private String status = "";
		private CopyPasteProcess copyPasteProcess;
		
		@Override
		public void run() {
			
			this.updateStatus("copy / paste started...");
			this.copyPasteProcess = new CopyPasteProcess();
			Thread copyPasteThread = new Thread(this.copyPasteProcess);
			copyPasteThread.setDaemon(true);
			copyPasteThread.start();
			// Each pass sleeps one second and then overwrites the status with "...", so the start
			// message is visible for about a second at most.
			while(!this.isComplete()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.updateStatus("...");
			}
			this.updateStatus("copy / paste completed");
		}
		
		private boolean isComplete() {
			
			return this.copyPasteProcess != null && this.copyPasteProcess.isComplete;
		}
		
		private void updateStatus(String status) {
			
			this.status = status;
		}
	}
	
	private class CopyPasteProcess implements Runnable {
		
		private boolean isComplete;
		
		@Override
		public void run() {
			
			this.isComplete = false;
			// For a selection {"t1": ["a", "b"]} and destPath "d", the loop looks up "d" in the
			// destination, creates a table named "t1" there if "d" is absent, then appends columns
			// "a" and "b" taken from source table "t1".
			Map<String, List<String>> tblToColMap = transferData.getTransferData();
			for(String tableName : tblToColMap.keySet()) {
				ITableElement<String> srcTable = srcTableContainer.getTableElement(tableName);
				// The destination is looked up by destPath for every selected table, not by that
				// table's own name.
				ITableElement<String> destTable = destTableContainer.getTableElement(destPath);
				if(destTable == null) {
					destTable = destTableContainer.setNewTableElement(tableName, null, null);
				}
				// A selected table that is missing from the source is skipped, although a
				// destination table may already have been created for it.
				if(srcTable != null) {
					for(String colName : tblToColMap.get(tableName)) {
						List<String> colData = srcTable.getColData(colName);
						destTable.addColum(colName, colData);
					}
				}
			}
			if(tableDataExplorer != null) {
				tableDataExplorer.setTableExplorer();
			}
			// Set only after the explorer refresh, so completion is reported once the view has
			// been rebuilt.
			this.isComplete = true;
		}
	}
}
