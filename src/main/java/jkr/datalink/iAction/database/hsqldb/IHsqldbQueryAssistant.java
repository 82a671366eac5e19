/*
 * Adds HSQLDB lookups of a table's unique-constraint name and index names, keyed by schema and
 * table name.
 */
package jkr.datalink.iAction.database.hsqldb;

import java.util.List;

import jkr.datalink.iAction.database.ISqlQueryAssistant;

public interface IHsqldbQueryAssistant extends ISqlQueryAssistant, IHsqldbAction {
	public String getConstraintUniqueName(String schemaName, String tableName);
	public List<String> getIndexNameList(String schemaName, String tableName);
}
