/*
 * Reacts to F3 by looking up the first table named in the current transfer selection and reading
 * that table's file path, treating the table as a CSV file. The container and the selection must
 * be set through the setters before the key is pressed.
 */
package jkr.datalink.action.component.table.explorer;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.datalink.iAction.component.table.explorer.IEditTable;
import jkr.datalink.iAction.component.table.explorer.ITransferTableData;
import jkr.datalink.iLib.data.component.table.ICsvFile;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class EditTable extends KeyAdapter implements IEditTable {
	
	private ITableContainer tableContainer;
	private ITransferTableData transferData;
	private String viewAppConfigPath;
	
	public EditTable() {
		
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
	public void setViewAppConfigPath(String viewAppConfigPath) {
		
		this.viewAppConfigPath = viewAppConfigPath;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		
		if(e.getKeyCode() == KeyEvent.VK_F3) {
			this.viewData();
		}
	}
	
	@Override
	public void viewData() {

		Map<String, List<String>> tblToColMap = this.transferData.getTransferData();
		Set<String> tblNameSet = tblToColMap.keySet();
		// An empty selection ends here without any lookup.
		if(tblNameSet.size() == 0) {
			return;
		}
		// Only one table is used, whichever key the map's iterator yields first, so with several
		// selected tables the choice follows the map's iteration order.
		String tableName = tblNameSet.iterator().next();
		// The element is then cast to ICsvFile, so this works only for CSV-backed tables.
		ITableElement<?> table = this.tableContainer.getTableElement(tableName);
		((ICsvFile) table).getFilePath();
	}
}
