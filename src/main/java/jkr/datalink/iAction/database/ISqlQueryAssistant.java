/*
 * Adds schema helpers to the SQL action. These check and list tables, count rows, read and change
 * column names, types, defaults and keys, add indexes or incrementing variables, drop tables or
 * keys, and export a table to a CSV file.
 */
package jkr.datalink.iAction.database;

import java.util.List;

import jkr.datalink.iLib.database.ColumnKey;

public interface ISqlQueryAssistant extends ISqlAction {

	boolean tableExists(String tableName);
	List<String> getTableNames();
	
	int getNumRows(String tableName);
	
	List<String> getColumnNames(String tableName);
	List<String> getColumnTypes(String tableName);
	ColumnKey getColumnKey(String tableName, String columnName);	
	
	void addColumn(String tableName, String columnName, String columnType);
	void setColumnNames(String tableName, List<String> columnNames);
	/**
	 * The third argument is a column type, not a default value.
	 */
	void setColumnDefaultValue(String tableName, String columnName, String columnType);
	void setColumnKey(String tableName, String columnName, ColumnKey columnKey);
	
	void addRandomIndex(String tableName, String indexName);
	void addIncrementingVariable(String tableName, String variableName);
	
	void dropTable(String tableName);
	void dropColumnKey(String tableName, String columnName);
	
	/**
	 * The caller picks both the field separator and the decimal point, and a boolean result is
	 * returned.
	 */
	boolean exportTableToCsvFile(String tableName, String filePath, String separator, String decimalPoint);
}
