package jkr.datalink.action.component.table.merge;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iAction.component.table.merge.IMergeTables;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**
 * Merges tables that share the index columns given to setMergeColumns, keeping the first table as
 * the base for later ones.
 */
public class MergeTables implements IMergeTables {

	@TableContainer
	ITableContainer tableDataContainer;
	@ColNames(id = "colNames")
	List<String> mergedColNameList;
	@TableEntry(colName = "colNames", tableNameList = "mergedTable")
	List<List<String>> mergedData;

	private List<String> indexColNameList;
	private List<Map<String, Integer>> colToRowIndexMap;
	private List<ITableElement<String>> mergedTableList;

	@Override
	public void setMergeColumns(String indexColumns) {
		indexColNameList = new ArrayList<String>();
		// Both comma and semicolon separate names, so "id; date" gives the index columns "id" and
		// "date".
		for (String indexColumn : indexColumns.split("[,;]")) {
			indexColNameList.add(indexColumn.trim());
		}
	}

	@Override
	public void setMergedTableList(List<ITableElement<String>> mergedTableList) {
		this.mergedTableList = mergedTableList;
	}

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Tables are processed in list order, and the first one becomes the merged base.
		for (ITableElement<String> tbl : mergedTableList) {
			mergeTable(tbl.getColNames(), tbl.getTableData());
		}
	}

	@Override
	public List<String> getMergedColumnNames() {
		return mergedColNameList;
	}

	@Override
	public List<List<String>> getMergedData() {
		return mergedData;
	}

	private void mergeTable(List<String> colNameList, List<List<String>> tblData) {
		// The first table is adopted as the merged result without being copied.
		if (mergedColNameList == null) {

			mergedColNameList = colNameList;
			mergedData = tblData;
			this.colToRowIndexMap = new ArrayList<Map<String, Integer>>();
			List<String> jointColNameList = getJointColumns(colNameList);
			for (String jointColName : jointColNameList) {
				Map<String, Integer> mapi = new HashMap<String, Integer>();
				// The column name position j is used as the index into tblData, so the data is
				// treated as a list of columns.
				int j = colNameList.indexOf(jointColName);
				int i = 0;
				for (String indexColVal : tblData.get(j)) {
					boolean isJoint = false;
					if (isJoint) {
						mapi.put(indexColVal, i);
					}
					i++;
				}
				this.colToRowIndexMap.add(mapi);
			}
			return;
		}

		// The lookup is rebuilt from the current merged columns on every later table; a table
		// sharing no index column leaves the previous lookup in place.
		List<Map<String, Integer>> colToRowIndexMap = new ArrayList<Map<String, Integer>>();
		List<String> jointColNameList = getJointColumns(colNameList);
		if (jointColNameList.size() == 0) {
			return;
		}
		for (String jointColName : jointColNameList) {
			Map<String, Integer> mapi = new HashMap<String, Integer>();
			int j = mergedColNameList.indexOf(jointColName);
			int i = 0;
			// For a duplicated index value the map keeps the last row, because put overwrites.
			for (String indexColVal : mergedData.get(j)) {
				mapi.put(indexColVal, i);
				i++;
			}
			colToRowIndexMap.add(mapi);
		}
		this.colToRowIndexMap.clear();
		this.colToRowIndexMap = colToRowIndexMap;
	}

	/**
	 * Keeps the order of the configured index columns, not the order of the table's columns.
	 */
	private List<String> getJointColumns(List<String> colNameList) {
		List<String> jointColNameList = new ArrayList<String>();
		for (String colName : indexColNameList) {
			if (colNameList.contains(colName)) {
				jointColNameList.add(colName);
			}
		}
		return jointColNameList;
	}
}
