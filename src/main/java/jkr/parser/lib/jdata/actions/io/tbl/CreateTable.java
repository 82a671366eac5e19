/*
 * Creates a MySQL table from the inherited column names, SQL types and primary key indices, but
 * only when no table of that name exists yet, so rerunning the action leaves an existing table
 * untouched. The table name is derived from the action id when none is set.
 */
package jkr.parser.lib.jdata.actions.io.tbl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.io.IOAction;

public class CreateTable extends IOAction {

  public CreateTable() {

    actionType = "CREATE";
  }

  @Override
  public List<Map<String, Object>> execute() {

    results = super.execute();

    setMysqlParams();

    String _tableName = tableName == null ? adjustTableName(this.id) : tableName;

    if (!mySqlQueryAssistant.tableExists(_tableName)) {

      exportToMySql.setTblName(_tableName);
      exportToMySql.setSqlColumnNames(colNames);
      exportToMySql.setSqlColumnTypes(colTypesSql);
      // A null key list is passed on as an empty list rather than null.
      exportToMySql.setSqlKeyColumnIndices(keysPrimeSql == null ? new ArrayList<Integer>() : keysPrimeSql);
      exportToMySql.createTable();
    }

    return results;
  }
}
