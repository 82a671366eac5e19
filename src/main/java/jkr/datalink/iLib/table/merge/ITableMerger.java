/*
 * Declares a table merger configured with lists of table names, new names and keys, a MySQL query
 * assistant and a table class, driven by mergeTables and buildIndex, and reporting through
 * getQueryHistory and getMessage.
 */
package jkr.datalink.iLib.table.merge;

import java.util.List;

import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.data.component.table.IDbTable;

public interface ITableMerger {

	void mergeTables(String db, String mainTable, boolean isMySql);

	void buildIndex(String db);

	void setTableNameList(List<String> tableNameList);

	void setTableNameNewList(List<String> tableNameNewList);

	void setTableKeyList(List<String> tableKeyList);
	
	void setMySqlAssistant(IMySqlQueryAssistant mySqlAssistant);
	
	IMySqlQueryAssistant getMySqlAssistant();
	
	void setDbTableClass(Class<? extends IDbTable> dbTableClass);

	void set();

	String getQueryHistory();

	String getMessage();

}
