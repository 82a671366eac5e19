package jkr.datalink.iLib.data.component.table;

import java.util.List;

/**
 * 본 인터페이스는 table 구조로 데이터를 저장하기 위한 인터페이스
 * 
 *
 */
public interface ITable {
	
	/**
	 * Column names follow the same order as the column lists in getTableData.
	 */
	List<String> getColumnNames();
	/**
	 * 2D list에서 각 list 는 column data 를 나타냄
	 * @return
	 */
	List<List<String>> getTableData();
	
	void setColumnNames(List<String> colNames);
	
	/**
	 * Each inner list is one column, not one row.
	 */
	void setTableData(List<List<String>> tableData);
}
