/*
 * Holds the current selection passed between explorer actions: a map from each table name to the
 * column names picked in it, plus an application key and a whole-table flag. The copy, delete,
 * rename and edit actions read the map through getTransferData.
 */
package jkr.datalink.action.component.table.explorer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jkr.datalink.iAction.component.table.explorer.ITransferTableData;

public class TransferTableData implements ITransferTableData {
	
	private static final long serialVersionUID = 1L;
	private Map<String, List<String>> tableToColListMap;
	private String applicationName;
	/**
	 * This flag is only stored and returned by this class.
	 */
	private boolean isWholeTable;
	
	public TransferTableData() {
		
		this.isWholeTable = false;
		// Hashtable rejects null keys, so addTableColumn throws NullPointerException on a null
		// table name.
		this.tableToColListMap = new Hashtable<String, List<String>>();
	}
	
	@Override
	public void setApplicationItemKey(String applicationName) {
		this.applicationName = applicationName;
	}

	@Override
	public String getApplicationItemKey() {
		return this.applicationName;
	}
	
	@Override
	public void resetTableData() {
		
		// The map is replaced rather than cleared, so a map obtained earlier from getTransferData
		// keeps its old entries.
		this.tableToColListMap = new Hashtable<String, List<String>>();
	}
	
	@Override
	public void addTableColumn(String tableName, String colName) {
		
		// Column names are appended without a duplicate check, so adding "a" twice to "t1" lists
		// it twice and later actions process it twice.
		if(this.tableToColListMap.containsKey(tableName)) {
			this.tableToColListMap.get(tableName).add(colName);
		} else { 
			List<String> colNameSet = new ArrayList<String>();
			colNameSet.add(colName);
			this.tableToColListMap.put(tableName, colNameSet);
		}
	}
	
	@Override
	public void setWholeTable(boolean isWholeTable) {
		this.isWholeTable = isWholeTable;
	}

	@Override
	public Map<String, List<String>> getTransferData() {
		
		// This returns the live map, so changes made by callers alter this selection.
		return this.tableToColListMap;
	}
	
	@Override
	public boolean isWholeTable() {

		return this.isWholeTable;
	}
	
	@Override
	public String toString() {
		
		StringBuilder str = new StringBuilder();
		// Each line ends with CR LF, giving "application: x", then "table: t1" and one
		// tab-indented line per column.
		String endLine = "\r\n";
		str.append(new StringBuilder("application: ").append(this.applicationName).append(endLine).toString());
		for(String tableName : this.tableToColListMap.keySet()) {
			str.append(new StringBuilder("table: ").append(tableName).append(endLine).toString());
			for(String colName : this.tableToColListMap.get(tableName)) {
				str.append(new StringBuilder("\t").append(colName).append(endLine).toString());
			}
		}
		return str.toString();
	}
}
