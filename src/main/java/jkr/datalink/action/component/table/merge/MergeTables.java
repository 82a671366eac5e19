/*
 * Builds one column-oriented table by joining a list of tables on shared index columns.
 * setMergeColumns must run first to give the index column names, and setMergedTableList must give
 * the tables. Then actionPerformed folds each table into mergedColNameList and mergedData in list
 * order. The first table is copied as the base. Each later table that shares an index column adds
 * its new columns, with values matched to base rows through the value of the first shared index
 * column. A table with no shared index column adds nothing. The merged state is never reset, so
 * repeated actions keep adding to it.
 */
package jkr.datalink.action.component.table.merge;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iAction.component.table.merge.IMergeTables;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class MergeTables implements IMergeTables {

	@TableContainer
	ITableContainer tableDataContainer;
	/**
	 * Stays null until the first table is merged, which is how mergeTable tells the base table
	 * from later ones.
	 */
	@ColNames(id = "colNames")
	List<String> mergedColNameList;
	/**
	 * Stored by column: each inner list holds one column's values, in the same order as
	 * mergedColNameList.
	 */
	@TableEntry(colName = "colNames", tableNameList = "mergedTable")
	List<List<String>> mergedData;

	/**
	 * Trimmed index column names, read by getJointColumns; must be set before any merge.
	 */
	private List<String> indexColNameList;
	/**
	 * One value-to-row map per joint column, in joint-column order; only the first map is used for
	 * lookups.
	 */
	private List<Map<String, Integer>> colToRowIndexMap;
	private List<ITableElement<String>> mergedTableList;

	@Override
	public void setMergeColumns(String indexColumns) {
		indexColNameList = new ArrayList<String>();
		// Splits on commas and semicolons, so "id; date,name" gives [id, date, name].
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

		// Each table's data is expected column by column, matching the getColNames order.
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
		// The first table's column lists are copied as the merged base, so joining does not change it.
		if (mergedColNameList == null) {

			mergedColNameList = new ArrayList<String>(colNameList);
			mergedData = new ArrayList<List<String>>(tblData);
			this.colToRowIndexMap = new ArrayList<Map<String, Integer>>();
			List<String> jointColNameList = getJointColumns(colNameList);
			for (String jointColName : jointColNameList) {
				Map<String, Integer> mapi = new HashMap<String, Integer>();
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

		// Maps are built from the merged base columns, so each stored index is a merged row; if a
		// key value repeats in the base, its last row is stored.
		List<Map<String, Integer>> colToRowIndexMap = new ArrayList<Map<String, Integer>>();
		List<String> jointColNameList = getJointColumns(colNameList);
		// Nothing is rebuilt or added for a table that shares no index column.
		if (jointColNameList.size() == 0) {
			return;
		}
		for (String jointColName : jointColNameList) {
			Map<String, Integer> mapi = new HashMap<String, Integer>();
			int j = mergedColNameList.indexOf(jointColName);
			int i = 0;
			for (String indexColVal : mergedData.get(j)) {
				mapi.put(indexColVal, i);
				i++;
			}
			colToRowIndexMap.add(mapi);
		}
		this.colToRowIndexMap.clear();
		this.colToRowIndexMap = colToRowIndexMap;

		// The table's other columns join the merged rows by the value of the first index column;
		// merged rows with no match get "".
		List<String> keys = tblData.get(colNameList.indexOf(jointColNameList.get(0)));
		for (int j = 0; j < colNameList.size(); j++) {
			// Columns already merged, including the index columns themselves, are not added again.
			if (mergedColNameList.contains(colNameList.get(j)))
				continue;
			// Example: base keys a,b,c and a table with keys c,x and value 7 at c give the new
			// column ["", "", "7"].
			List<String> col = new ArrayList<String>(Collections.nCopies(mergedData.get(0).size(), ""));
			for (int i = 0; i < keys.size(); i++) {
				// A key absent from the base is dropped; if the table repeats a key, the value
				// from its last such row wins.
				Integer row = colToRowIndexMap.get(0).get(keys.get(i));
				if (row != null)
					col.set(row, tblData.get(j).get(i));
			}
			mergedColNameList.add(colNameList.get(j));
			mergedData.add(col);
		}
	}

	/**
	 * Keeps the order of indexColNameList, not the table's column order, so the first listed index
	 * column present drives the join.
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
