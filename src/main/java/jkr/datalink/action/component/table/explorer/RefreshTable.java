/*
 * Rebuilds the table explorer view when F5 is pressed or refreshData is called. Without an
 * explorer set, both do nothing.
 */
package jkr.datalink.action.component.table.explorer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import jkr.datalink.iAction.component.table.explorer.IRefreshTable;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;

public class RefreshTable extends KeyAdapter implements IRefreshTable {
	
	private ITableExplorerItem tableDataExplorer;
	
	public RefreshTable() {
		
	}
	
	@Override
	public void setTableDataExplorer(ITableExplorerItem tableDataExplorer) {
		this.tableDataExplorer = tableDataExplorer;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		
		if(e.getKeyCode() == KeyEvent.VK_F5) {
			this.refreshData();
		}
	}

	@Override
	public void refreshData() {
		
		if(this.tableDataExplorer != null) {
			this.tableDataExplorer.setTableExplorer();
		}
	}
}
