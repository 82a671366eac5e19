/*
 * Removes selected columns from a table container in the background, triggered by the Delete key
 * or by deleteData. Each call starts a daemon status thread that launches a daemon worker and
 * polls it once per second. The worker reads the container, the selection and the explorer from
 * the outer fields, deletes each listed column, drops tables left empty and then refreshes the
 * explorer. deleteComplete and getDeleteStatus report on the most recent run and need deleteData
 * to have been called first.
 */
package jkr.datalink.action.component.table.explorer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;

import jkr.datalink.iAction.component.table.explorer.IDeleteTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class DeleteTable extends KeyAdapter implements IDeleteTable {
	
	private ITableContainer tableContainer;
	private ITransferTableData transferData;
	private ITableExplorerItem tableDataExplorer;
	private DeleteStatus deleteStatus;
	
	public DeleteTable() {

	}
	
	@Override
	public void setTableDataExplorer(ITableExplorerItem tableDataExplorer) {
		this.tableDataExplorer = tableDataExplorer;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setTransferData(ITransferTableData transferData) {
		this.transferData = transferData;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		
		// Modifiers are not checked, so Shift+Delete deletes as well.
		if(e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.deleteData();
		}
	}
	
	@Override
	public void deleteData() {
		
		// A new status object replaces the previous one, so the query methods lose track of an
		// earlier run even while it is still working.
		this.deleteStatus = new DeleteStatus();
		Thread statusThread = new Thread(this.deleteStatus);
		statusThread.setDaemon(true);
		statusThread.start();
	}

	@Override
	public boolean deleteComplete() {
		return this.deleteStatus.isComplete();
	}

	@Override
	public String getDeleteStatus() {
		return this.deleteStatus.status;
	}

	private class DeleteStatus implements Runnable {
		
		private String status = "";
		private DeleteProcess deleteProcess;
		
		@Override
		public void run() {
			
			this.updateStatus("delete started...");
			this.deleteProcess = new DeleteProcess();
			Thread deleteThread = new Thread(this.deleteProcess);
			deleteThread.setDaemon(true);
			deleteThread.start();
			while(!this.isComplete()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.updateStatus("...");
			}
			this.updateStatus("delete completed");
		}
		
		private boolean isComplete() {
			
			return this.deleteProcess.isComplete;
		}
		
		private void updateStatus(String status) {
			
			this.status = status;
		}
	}
	
	private class DeleteProcess implements Runnable {
		
		private boolean isComplete;
		
		@Override
		public void run() {
			
			this.isComplete = false;
			Map<String, List<String>> tblToColMap = transferData.getTransferData();
			for(String tableName : tblToColMap.keySet()) {
				ITableElement<String> table = tableContainer.getTableElement(tableName);
				// A table named in the selection but absent from the container is skipped without
				// notice.
				if(table != null) {
					for(String colName : tblToColMap.get(tableName)) {
						table.deleteColum(colName);
					}
					// This is checked after all listed columns are gone, so selecting every column
					// of a table removes the table itself: deleting "a" and "b" from a two-column
					// table deletes that table.
					if(table.isEmpty()) {
						tableContainer.deleteTableElement(tableName);
					}
				}
			}
			if(tableDataExplorer != null) {
				tableDataExplorer.setTableExplorer();
			}
			this.isComplete = true;
		}
	}
}
