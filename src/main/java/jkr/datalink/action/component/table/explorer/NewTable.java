/*
 * Creates a table named "newTable" in the configured container when Ctrl+N is pressed or
 * createNewTable is called, then asks the explorer to rebuild its view.
 */
package jkr.datalink.action.component.table.explorer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iAction.component.table.explorer.INewTable;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class NewTable extends KeyAdapter implements INewTable {
	
	private ITableExplorerItem tableExplorer;
	private ITableContainer tableContainer;
	
	public NewTable() {
		
	}

	@Override
	public void setTableExplorer(ITableExplorerItem tableExplorer) {
		
		this.tableExplorer = tableExplorer;
	}

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		
		this.tableContainer = tableContainer;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		
		String tableName = "newTable";
		// The modifier test is an exact match, so Ctrl+N fires but Ctrl+Shift+N does not.
		if(e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_N) {
			this.createNewTable(tableName);
		}
	}

	@Override
	public void createNewTable(String tableName) {
		
		// With no container set the call does nothing, and the explorer is not refreshed either.
		if(this.tableContainer == null) {
			return;
		}
		// The table starts with empty column-name and column-data lists.
		this.tableContainer.setNewTableElement(tableName, new ArrayList<String>(), new ArrayList<List<String>>());
		if(this.tableExplorer != null) {
			this.tableExplorer.setTableExplorer();
		}
	}

}
