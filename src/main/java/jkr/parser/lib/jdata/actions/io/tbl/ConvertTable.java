/*
 * Exports a CSV file into a MySQL table when the convert target is "mysql". execute runs the
 * IOAction base first and configures the exporter from the inherited delimiter, column names,
 * types and keys. It then records under the table name whether the export succeeded. When no file
 * or table name is set, both are derived from the action id.
 */
package jkr.parser.lib.jdata.actions.io.tbl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.parser.lib.jdata.actions.io.IOAction;

public class ConvertTable extends IOAction {

  public ConvertTable() {

    actionType = "CONVERT";
  }

  @Override
  public List<Map<String, Object>> execute() {

    results = super.execute();

    Map<String, Object> ires = new LinkedHashMap<String, Object>();

    setMysqlParams();

    String _fileName = fileName == null ? adjustFileName(this.id, ".csv") : fileName;
    String _tableName = tableName == null ? adjustTableName(this.id) : tableName;

    if (convertTo.equals("mysql")) {

      exportToMySql.setDelimiter(delimiter);
      exportToMySql.setTblName(_tableName);
      exportToMySql.setSqlColumnNames(colNames);
      exportToMySql.setSqlColumnTypes(colTypesSql);
      exportToMySql.setCsvColumnTypes(colTypesCsv);
      exportToMySql.setSqlKeyColumnIndices(keysPrimeSql == null ? new ArrayList<Integer>() : keysPrimeSql);

      String csvFilePath = PathResolver.concatPaths(baseFolder, _fileName);

      File csvFile = new File(csvFilePath);

      // A missing CSV is skipped and adds no entry for the table.
      if (csvFile.exists()) {

        try {

          exportToMySql.exportFile(csvFile, false);

          ires.put(_tableName, true);
        } catch (IOException e) {

          e.printStackTrace();

          ires.put(_tableName, false);
        }
      }
    }

    // ires is appended even when empty, so each call adds exactly one map to results.
    results.add(ires);

    return results;
  }
}
