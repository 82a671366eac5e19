/*
 * Returns MySQL rows as lists of string cells, for a whole table or a query.
 */
package jkr.datalink.iAction.database.mysql;

import java.util.List;

public interface IExportMySqlTable extends IMySqlAction {

	List<List<String>> getAllDataFromMySqlTable(String tableName);
	List<List<String>> getSelectedDataFromMySqlTable(String query);

	
}
