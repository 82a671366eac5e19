package jkr.datalink.iAction.database.mysql;

import java.util.List;
import java.util.Map;

/**
 * Loads CSV files or row lists into MySQL tables, splitting the inserts across several queries.
 */
public interface IImportMySqlTable extends IMySqlAction {

	/**
	 * Sets how many rows go into one insert query before a new query starts.
	 */
	void setRowsPerQuery(int rowsPerQuery);
	void setQueryCount(int queryCount);
	void setCsvDateFormat(String dateFormat);
	void setDateDefault(String dateDefault);
	/**
	 * Keyed by column position, giving the SQL type used for that column.
	 */
	void setColumnTypes(Map<Number, String> columnTypes);
	
	/**
	 * MySQL Table에 CSV 파일의 데이터를 입력한다.
	 * <br>- 날짜 형식은 CSVDateFormat을 이용해 지정한다.
	 * @param tableName - the table name
	 * @param primaryKey - the primary key column of a new table
	 * @param folderPath - the folder of the file
	 * @param fileName - the file name
	 * @param delimiter - ,;| 등과 같이 CSV파일을 구분하는 구분자
	 * @param hasColNames - 첫 번째 row가 column 이름인지 여부
	 * @param iStart - 입력하지 않는 line (<=0일 때 입력하지 않음)
	 * @param iEnd - 입력하지 않는 line (<=0일 때 입력하지 않음)
	 */
	void importCsvFile(String tableName, String primaryKey, String folderPath, String fileName,
			char delimiter, boolean hasColNames, int iStart, int iEnd);
	
	/**
	 * row data를 특정 table에 입력한다. table이 없는 경우 table을 생성한다.
	 * @param tableName - table의 이름
	 * @param primaryKey - the primary key column of a new table
	 * @param rowData - 입력될 row data
	 */
	void importData(String tableName, String primaryKey, List<List<String>> rowData);
	
	/**
	 * The last query text built, kept so it can be inspected after an import fails.
	 */
	String getLastQuery();
	int getQueryIndex();
}
