/*
 * Describes an action listener that merges string-valued table elements from a container on chosen
 * columns, then exposes the merged names and rows.
 */
package jkr.datalink.iAction.component.table.merge;

import java.awt.event.ActionListener;
import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public interface IMergeTables extends ActionListener {
	
	void setTableDataContainer(ITableContainer tableDataContainer);
	void setMergedTableList(List<ITableElement<String>> tableDataList);
	/**
	 * The merge columns arrive as one String, while getMergedColumnNames returns a list.
	 */
	void setMergeColumns(String columnNames);
	
	List<String> getMergedColumnNames();
	List<List<String>> getMergedData();

}
