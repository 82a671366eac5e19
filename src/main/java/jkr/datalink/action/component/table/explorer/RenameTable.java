/*
 * Renames a table or a column after the user edits a node in the explorer's tree. set installs an
 * editable cell editor on the tree and registers a listener whose editingStopped calls rename.
 * rename starts a daemon status thread that launches a daemon worker and polls it once per second.
 * The worker reads the edited node's path from the tree selection, decides from its depth whether
 * a table or a column was renamed, applies the new name to each table in the transfer selection
 * and refreshes the explorer. set needs the explorer to be set first.
 */
package jkr.datalink.action.component.table.explorer;

import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import jkr.datalink.iAction.component.table.explorer.IRenameTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class RenameTable implements IRenameTable {
	
	private ITableContainer tableDataContainer;
	private ITransferTableData transferData;
	private ITableExplorerItem tableDataExplorer;
	private RenameStatus renameStatus;
	private CellEditorListener cellEditorListener;
	private DefaultTreeCellEditor cellEditor;
	
	public RenameTable() {
		
	}

	@Override
	public void setTableDataExplorer(ITableExplorerItem tableDataExplorer) {
		this.tableDataExplorer = tableDataExplorer;
	}

	@Override
	public void setTableDataContainer(ITableContainer tableContainer) {
		this.tableDataContainer = tableContainer;
	}

	@Override
	public void setTransferData(ITransferTableData transferData) {
		this.transferData = transferData;
	}
	
	@Override
	public void set() {
		
		JTree tree = this.tableDataExplorer.getTableTree().getJTree();
		// Repeated calls do not stack editors or listeners, but if the tree already has an editor,
		// nothing is installed and edits never reach rename.
		if(tree.getCellEditor() == null) {
			// The cast requires the tree to render its cells with a DefaultTreeCellRenderer.
			this.cellEditor = new DefaultTreeCellEditor(tree, (DefaultTreeCellRenderer) tree.getCellRenderer());
			tree.setCellEditor(this.cellEditor);
			this.cellEditorListener = new CellEditorListener() {
				
				@Override
				public void editingCanceled(ChangeEvent event) {
					
				}
				@Override
				public void editingStopped(ChangeEvent event) {
					
					rename();
				}
			};
			this.cellEditor.addCellEditorListener(this.cellEditorListener);
		}
	}
	
	@Override
	public void rename() {
		
		this.renameStatus = new RenameStatus();
		Thread statusThread = new Thread(this.renameStatus);
		statusThread.setDaemon(true);
		statusThread.start();
	}

	@Override
	public boolean renameComplete() {
		return this.renameStatus.isComplete();
	}

	@Override
	public String getRenameStatus() {
		return this.renameStatus.status;
	}
	
	private class RenameStatus implements Runnable {
		
		private String status = "";
		private RenameProcess renameProcess;
		
		@Override
		public void run() {
			
			this.updateStatus("rename started...");
			this.renameProcess = new RenameProcess();
			Thread renameThread = new Thread(this.renameProcess);
			renameThread.setDaemon(true);
			renameThread.start();
			while(!this.isComplete()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.updateStatus("...");
			}
			this.updateStatus("rename completed");
		}
		
		private boolean isComplete() {
			
			return this.renameProcess.isComplete;
		}
		
		private void updateStatus(String status) {
			
			this.status = status;
		}
	}
	
	private class RenameProcess implements Runnable {
		
		private boolean isComplete;
		
		@Override
		public void run() {
			
			this.isComplete = false;
			JTree tree = tableDataExplorer.getTableTree().getJTree();
			// With nothing selected, the worker marks itself done at once so the status thread can
			// still finish.
			TreePath selectedPath = tree.getSelectionPath();
			if(selectedPath == null) {
				this.isComplete = true;
				return;
			}
			// TreePath.toString lists the nodes as "[root, sales, amount]". Stripping the brackets
			// and splitting on commas gives three parts, and the later trim calls remove the space
			// left after each comma.
			String tempPath = selectedPath.toString();
			String regex = "[\\[\\]]";
			String[] arrPath = tempPath.replaceAll(regex, "").split(",");
			Map<String, List<String>> tblToColMap = transferData.getTransferData();
			for(String tableName : tblToColMap.keySet()) {
				ITableElement<String> table = tableDataContainer.getTableElement(tableName);
				if(table == null) {
					continue;
				}
				// Two parts mean a table node under the root and three parts mean a column node;
				// any other depth renames nothing.
				switch (arrPath.length) {
					// case of container
					case 2:
						// The new name comes from the edited tree label and the old name is the
						// selected table key: path "[root, sales2]" renames selected table "sales"
						// to "sales2".
						String tableNameNew = arrPath[1].trim();
						tableDataContainer.renameTableElement(tableName, tableNameNew);
						break;
					// case of column
					case 3:
						List<String> colNames = tblToColMap.get(tableName);
						// A column is renamed only when exactly one column of that table is
						// selected; with more than one, nothing is renamed.
						if(colNames.size() == 1) {
							String colName = colNames.get(0);
							String colNameNew = arrPath[2].trim();
							table.renameColumn(colName, colNameNew);
						}
						break;
				}
			}
			if(tableDataExplorer != null) {
				tableDataExplorer.setTableExplorer();
			}
			this.isComplete = true;
		}
	}
}
