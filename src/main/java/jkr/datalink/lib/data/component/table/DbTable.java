/*
 * Backs a table element with a SQL table reached through ISqlQueryAssistant, holding every value
 * as a string. Reads query the database each time, except the column names, which are cached in
 * colNames until a schema change clears them. Data crosses the interface column-major (one list
 * per column) while SQL rows are row-major, so transposeData converts results on read and values
 * before insert. Adding columns rebuilds the table: a temporary copy with the old and new columns
 * is created, filled block by block, then swapped in by drop and rename.
 */
package jkr.datalink.lib.data.component.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iAction.database.ISqlQueryAssistant;
import jkr.datalink.iLib.data.component.table.IDbTable;

public class DbTable extends TableDataElement<String> implements IDbTable {

	
	private ISqlQueryAssistant sqlAssistant;
	/**
	 * Cache for getColNames; setting it to null forces a fresh read from the database.
	 */
	private List<String> colNames;
	/**
	 * Set by resetTableData and returned by getTableData only when no assistant is set.
	 */
	private List<List<String>> tableData;
	
	
	@Override
	public void setSqlQueryAssistant(ISqlQueryAssistant mySqlAction){
		
		sqlAssistant = mySqlAction;
		
	}
	

	@Override
	public void addColum(String colName, List<String> colData){
		
		List<String> colNameList = new ArrayList<>();
		colNameList.add(colName);
		
		List<List<String>> colDataList = new ArrayList<>();
		colDataList.add(colData);
		
		addColumList(colNameList, colDataList);
		
	}
	
	
	@Override
	public void addColumList(List<String> colNames, List<List<String>> data){
		
		// data is column-major: one list per new column, in the order of colNames.
		int ncols = data.size();
		
		int[] maxLength = new int[ncols];
		int jcol = 0;
		for (List<String> col : data){
			
			for (String x : col){
				// Each width is the longest value plus one, so values "ab" and "abcd" give
				// VARCHAR(5).
				maxLength[jcol] = Math.max(maxLength[jcol], x.length()+1);
			}
			
			jcol++;
		}
		

		// Row count, names and types are read from the original table before it is replaced.
		int nrowsOld = getNumRows();
		Iterator<String> colNamesOld = getColNames().iterator();
		Iterator<String> colTypesOld = getColumnTypes().iterator();
		
		// Temporary name such as "t_kbdae" for id "t".
		String id_tmp = id + "_" + rndString(5);
		
		// creating new table with an additional column
		
		String query = "CREATE TABLE `" + id_tmp + "` (";

		int i = 0;
		// Old column definitions are carried into the new table only when the old table has rows.
		if (nrowsOld > 0){

			while (colNamesOld.hasNext() && colTypesOld.hasNext()){

				query += (i == 0 ? "" : ",")
						+ colNamesOld.next() + " " 
						+ colTypesOld.next();


				i++;
			}
		
		}
		
		
		int j = 0;
		for (String colName : colNames){
			
			query += (i == 0 ? "" : ",") 
					+ colName +  " " 
					+ "VARCHAR(" + maxLength[j] + ")";

			i++;
			j++;
			
		}
		
		query += ")";
		
		
		sqlAssistant.execute(query);
		
		
		// If the temporary table was not created, the method returns and the original table stays
		// as it was.
		if (!sqlAssistant.tableExists(id_tmp)){
			return;
		}
		
		
		// irow counts the rows written and is the offset of the next block read from the old
		// table.
		int irow = 0;
		int nrows = data.get(0).size();
		sqlAssistant.executeQuery("SELECT * FROM `" + id + "` LIMIT " + irow + "," + blockSize);
		// With an empty old table the new data itself drives the loop: each entry yields one
		// INSERT that pulls the next value from every new-column iterator.
		List<List<String>> dataOld = nrowsOld == 0 ? data : sqlAssistant.extractDataFromResultSet();
		
		StringBuilder queryBuilder = new StringBuilder();
		List<Iterator<String>> dataIter = new ArrayList<>();
		for (List<String> colData : data){
			dataIter.add(colData.iterator());
		}
				
		boolean hasRows = true;
		// With old rows, the loop runs until a block read comes back empty; with none, it runs
		// until nrows inserts are made or an iterator runs dry.
		while (dataOld.size() > 0 && (nrowsOld > 0 || (irow < nrows && hasRows))){
			
			for (List<String> rowOld : dataOld){
				
				j = 0;
				queryBuilder.append("INSERT INTO `" + id_tmp + "` VALUES(");
				
				if (nrowsOld > 0){
					for (String x : rowOld){
						queryBuilder.append((j == 0 ? "" : ",") + quoteValue(x));
						j++;
					}
				}
				
				// A new column shorter than the old rows is padded with NULL, and running dry sets
				// hasRows false, which ends the empty-table case.
				for (Iterator<String> row : dataIter){
					if (row.hasNext()){
						queryBuilder.append((j == 0 ? "" : ",") + quoteValue(row.next()));
						j++;
					} else {
						queryBuilder.append((j == 0 ? "" : ",") + "NULL");
						j++;
						hasRows = false;
					}
				}
				
				queryBuilder.append(");\n");
				
				irow++;
					
			}
					
			// Each block is sent as one batch of INSERT statements, and the builder is reset for
			// the next block.
			sqlAssistant.execute(queryBuilder.toString());
			queryBuilder.delete(0, queryBuilder.length());

			if (nrowsOld > 0){
				sqlAssistant.executeQuery("SELECT * FROM `" + id + "` LIMIT " + irow + "," + blockSize);
				dataOld.clear();
				dataOld.addAll(sqlAssistant.extractDataFromResultSet());
			}
		
			
		}
		

		// Swap: the original is dropped and the filled copy takes its name.
		query = "DROP TABLE `" + id + "`";
		
		sqlAssistant.execute(query);
		
		query = "ALTER TABLE `" + id_tmp + "` RENAME TO `" + id + "`";
		
		sqlAssistant.execute(query);
		
		sqlAssistant.closeConnection();
		
		// Columns changed, so the cached names must be reread.
		this.colNames = null;
		
	}
	
	
	
	
	@Override
	public void deleteColum(String colName){
		
		List<String> colNames = getColNames();
		
		// With two or more columns the named column is dropped; a lone column cannot be dropped,
		// so if it is the named one the rows are truncated instead.
		if (colNames.size() >= 2){

			sqlAssistant.execute("ALTER TABLE `" + id + "` "
					+ "DROP COLUMN " + colName);
			
			this.colNames = null;
			
		} 
		else if (colNames.contains(colName)) {
			
			// delete all
			
			String query = "TRUNCATE TABLE `" + id + "`";

			sqlAssistant.execute(query);
			
		}
			
		sqlAssistant.closeConnection();
		
	}
	
	
	@Override
	public void renameColumn(String colNameOld, String colNameNew){
		
		int index = -1;
		if ((index = getColNames().indexOf(colNameOld)) >= 0){
			
			// The cache is edited in place rather than cleared; getColNames in the condition has
			// already filled it.
			colNames.set(index, colNameNew);
			
			sqlAssistant.execute("ALTER TABLE `" + id + "` "
					+ "RENAME COLUMN `" + colNameOld + "` "
					+ "TO `" + colNameNew + "`");
			
			sqlAssistant.closeConnection();
			
		}
		
	}
	
	
	
	@Override
	public List<List<String>> getTableData(int istart, int iend){
		
		// LIMIT offset,count with an inclusive end: istart 10 and iend 19 give LIMIT 10,10.
		sqlAssistant.executeQuery("SELECT * FROM `" + id + "` LIMIT " + istart + "," + (iend-istart+1));
		List<List<String>> data = sqlAssistant.extractDataFromResultSet();
		sqlAssistant.closeConnection();

		return transposeData(data);
		
	}
	
	
	@Override
	public List<List<String>> getTableData(){
		
		// The in-memory copy is used only for a table with no assistant.
		if (tableData != null && sqlAssistant == null){
			return tableData;
		}
		
		sqlAssistant.executeQuery("SELECT * FROM `" + id + "`");
		List<List<String>> data = sqlAssistant.extractDataFromResultSet();
		sqlAssistant.closeConnection();

		return transposeData(data);

	}

	
	@Override
	public int getNumRows(){
		
		return sqlAssistant.getNumRows(id);
		
	}
	
	
	@Override
	public int getNumCols(){

		return getColNames().size();
		
	}
	
	
	@Override
	public List<String> getColData(String colName){
		
		if (sqlAssistant == null){ return null; }
		
		String query = "SELECT " +colName+  " FROM `" + id + "`";
		
		sqlAssistant.executeQuery(query);
		
		List<List<String>> data = sqlAssistant.extractDataFromResultSet();

		sqlAssistant.closeConnection();
		
		List<String> colData = new ArrayList<>();
		for (List<String> row : data){
			colData.add(row.get(0));
		}

		return colData;
		
	}
	
	
	@Override
	public List<String> getColData(String colName, int istart, int iend){
		
		// The whole column is fetched and then sliced; subList excludes iend, unlike the inclusive
		// getTableData(int, int).
		return getColData(colName).subList(istart, iend);
		
	}
	
	
	@Override
	public List<String> getColNames(){
		
		if (colNames != null){
			return colNames;
		}
		
		if (sqlAssistant == null){ return null; }
		
		this.colNames = sqlAssistant.getColumnNames(id);

		return this.colNames;
		
	}

	
	@Override
	public List<String> getColumnTypes(){

		if (sqlAssistant == null){ return null; }
		
		List<String> colTypes = sqlAssistant.getColumnTypes(id);

		return colTypes;
		
	}
	

	@Override
	public IDbTable newInstance(){
		
		// The copy shares the assistant but has no id yet.
		IDbTable dbTable = new DbTable();
		dbTable.setSqlQueryAssistant(sqlAssistant);
		return dbTable;
		
	}
	
	
	@Override
	public void resetTableData(List<String> colNames, List<List<String>> tableData){
		
		// Kept even with an assistant, so an unconnected table can serve them from memory.
		this.colNames = colNames;
		this.tableData = tableData;
		
		if (sqlAssistant != null){
			
			sqlAssistant.execute("DROP TABLE IF EXISTS `" + id + "`");
			
			// tableData is column-major, as getTableData returns it: one list per column.
			int[] maxLength = new int[colNames.size()];
			int jcol = 0;
			for (List<String> col : tableData){
				// Data columns beyond the named ones are ignored.
				if (jcol >= maxLength.length){ break; }
				for (String x : col){
					// String.valueOf makes a null count as "null", giving width 5.
					maxLength[jcol] = Math.max(maxLength[jcol], String.valueOf(x).length()+1);
				}
				jcol++;
			}
			
			String query = "CREATE TABLE `" + id + "` (";
			for (int j=0; j<maxLength.length; j++){
				query += (j == 0 ? "" : ",") + colNames.get(j) + " VARCHAR(" + maxLength[j] + ")";
			}
			query += ")";
			
			sqlAssistant.execute(query);
			
			// Values are transposed from column lists to rows for the INSERT.
			insertElements(transposeData(tableData));
			
		}
		
	}
	
	
	@Override
	public void addRandomIndex(String indexName){
		
		if (sqlAssistant != null){
			sqlAssistant.addRandomIndex(id, indexName);
		}
		
	}
	
	
	
	
	/**
	 * Builds one multi-row INSERT; each row is cut or NULL-padded to the length of the colNames
	 * field.
	 */
	private void insertElements(List<List<String>> values){
		
		StringBuilder strQueryBuilder = new StringBuilder();
		
		int irow = 0;
		int icol;
		int ncols = colNames.size();
		for (List<String> row : values){
			icol = 0;
			strQueryBuilder.append((irow == 0 ? "" : ","));
			for (String value : row){
				if (icol >= ncols){ break; }
				strQueryBuilder.append((icol == 0 ? "(" : ",") + quoteValue(value));
				icol++;
			}
			
			for (int i=icol; i<ncols; i++){
				strQueryBuilder.append((i == 0 ? "(" : ",") + "NULL");
			}
			
			strQueryBuilder.append(")");
			
			irow++;
			
		}
		
		String query = "INSERT INTO `" + id + "` VALUES " + strQueryBuilder.toString();
		
		sqlAssistant.execute(query);
		
	}
	
	
	
	private List<List<String>> transposeData(List<List<String>> data){
		
		// Null or empty input is returned unchanged.
		if (data == null || data.size() == 0){ return data; }
		
		// The column count comes from the first row; extra values in longer rows are dropped.
		int ncol = data.get(0).size();
		
		List<List<String>> dataTr = new ArrayList<>();
		for (int j=0; j<ncol; j++){
			dataTr.add(new ArrayList<String>());
		}
		
		for (List<String> row : data){
			Iterator<List<String>> dataTrIter = dataTr.iterator();
			for (String x : row){
				if (dataTrIter.hasNext()){
					dataTrIter.next().add(x);
				}
			}
		}
		
		return dataTr;
		
	}
	
	
	private String quoteValue(String value){
		
		String s = String.valueOf(value);
		
		// Backslashes are doubled first, then quotes, so O'Brien becomes 'O''Brien'; a null
		// becomes the text 'null'.
		return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
		
	}
	
	
	private String rndString(int n){
		
		StringBuilder strBuilder = new StringBuilder();
		
		for (int i=0; i<n; i++){
			// Only letters 'a' through 't' are produced, 20 choices per character.
			strBuilder.append((char)('a' + (int)(Math.random() * 20.0)));
		}
		
		return strBuilder.toString();
		
	}
	

}
