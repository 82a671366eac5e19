/*
 * Loads rows of column-name-to-string maps into a MySQL table, choosing INSERT or UPDATE for each
 * row by comparing its key values with those already stored. setImportParameters must run first;
 * it records the table, the fallback key columns and the declared data types. importData then
 * reads the table's column names and types and returns without writing if they disagree with the
 * data types. It sorts the columns into a first key, secondary keys and the rest, and caches the
 * existing first-key values. It then builds SQL text row by row and runs it in batches, tracking
 * progress in pctComplete.
 */
package jkr.datalink.action.database.mysql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.data.DateUtils;
import jkr.datalink.iLib.database.ColumnKey;
import jkr.datalink.iLib.database.DataType;
import jkr.datalink.iLib.database.IMySqlConfig;

public class UpdateMySqlTable extends MySqlAction
{
	private String tableName;
	private List<Map<String,String>> data;
	/**
	 * Batch flush threshold; because the test is iCount > queryCount, each full batch holds
	 * queryCount + 1 statements, 21 with the default.
	 */
	private int queryCount  = 20;
	private String dateDefault = "1900-01-01";
	/**
	 * Distinct first-key values read from the table, plus every first-key value inserted during
	 * the current import.
	 */
	private Set<String> primaryKeyTable;
	/**
	 * For each first-key value, the secondary-key strings built by appendValues, such as
	 * "north;7;", that are known to exist.
	 */
	private Map<String,Set<String>> conditionalKeyTable;
	private List<String> sqlColumnNames;
	private Map<String,DataType> sqlColumnTypes;
	/**
	 * Declared type of each data column; every column that appears in a data row needs an entry,
	 * because adjustValue and the SQL builders look it up without a null check.
	 */
	private Map<String,DataType> dataColumnTypes;	
	private Set<String> dataKeyColNames;
	/**
	 * Three ordered column sets keyed by NOT_PRIM_KEY, PRIM_KEY_SECOND and PRIM_KEY_FIRST; rebuilt
	 * by setPrimaryKeyTable on every import.
	 */
	private Map<Integer,Set<String>> dataKeyMapping;
	
	/**
	 * Fraction of input rows processed, from 0 to 1; empty rows count too, so after 50 of 200 rows
	 * it is 0.25.
	 */
	private double pctComplete;
	
	private final int NOT_PRIM_KEY = 0;
	
	private final int PRIM_KEY_SECOND = 1;
	
	private final int PRIM_KEY_FIRST = 2;
	
	/**
	 * Format applied to every DataType built here, for both table and data columns.
	 */
	private String dateFormat = "dd/MM/yyyy";

	public UpdateMySqlTable() {
		
	}
	
	public double getPercentageComplete(){
		return pctComplete;
	}
	
	/**
	 * Sets the connection, the target table, the key columns used when the table has no primary
	 * key, and the type of each data column; must be called before importData.
	 */
	public void setImportParameters(IMySqlConfig config, String tableName, List<String> keyColNames, Map<String,String> sDataColTypes){
		this.tableName = tableName;
		// These columns are used only when the table has no primary key column.
		this.dataKeyColNames = new HashSet<String>(keyColNames);
		setMysqlParameters(config);
		setDataColTypes(sDataColTypes);
	}
	
	public void importData(List<Map<String,String>> data){
		
		// Column names and types are paired by position, so the two lists must be the same length
		// and in the same order.
		sqlColumnNames = sqlQueryAssistant.getColumnNames(tableName);	
		List<String> sSqlColumnTypes  = sqlQueryAssistant.getColumnTypes(tableName);	
		sqlColumnTypes = new LinkedHashMap<String,DataType>();
		
		Iterator<String> sqlColNamesIter = sqlColumnNames.iterator();
		for(String sColType : sSqlColumnTypes){
			DataType colType = new DataType(sColType);
			colType.setFormat( dateFormat );
			String colName = sqlColNamesIter.next();
			sqlColumnTypes.put(colName, colType );		
		}
		
		// A data column that is not type 11 and is missing from the table, or whose type differs,
		// aborts the import with nothing written.
		if( !matchTableColumnTypes() ){
			return;
		}
		
		
		setPrimaryKeyTable();
		// Secondary-key cache starts empty on each import and is filled lazily by
		// setConditionalKeyTable.
		conditionalKeyTable = new HashMap<String,Set<String>>();
	
		int iCount = 0;
		
		StringBuilder sQuery = new StringBuilder();
		String sUpdate = getUpdateString();
		
		int iLine = 0;
		
		int nLines = data.size();
	
		for(Map<String,String> line : data){
		
			if( line.size() > 0 ){
				
				// The copy keeps the row's own iteration order, so the insert column list and the
				// VALUES list line up.
				List<String> colNames = new ArrayList<String>();
				Map<String,String> values = new LinkedHashMap<String,String>();
				
				for(String colName : line.keySet()){
					String value = line.get( colName ) ;
					colNames.add(colName);
					values.put(colName, value);
				}
				
				// Built per row because each row may carry a different set of columns.
				String sInsert = getInsertString( colNames );

				
				// Without a first key nothing can be matched, so every row becomes an insert.
				if( dataKeyMapping.get(PRIM_KEY_FIRST).size() == 0 ){			
					// this is an insert since primary is not set
					appendInsertQuery( sQuery, sInsert, values);				
				} else {
					
					String colNameKeyFirst = dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();
					// Normalised before lookup, so "1,234" in an integer column is compared as
					// "1234".
					String keyValue = adjustValue(values.get(colNameKeyFirst),colNameKeyFirst);
					
					if(  primaryKeyTable.contains(keyValue) ){
						// do we need an insert or an update?
						setConditionalKeyTable(keyValue);
						
						List<String> condKeyValues = new ArrayList<String>();
						List<String> condKeyColNames = new ArrayList<String> ( dataKeyMapping.get(PRIM_KEY_SECOND) );
						
						for(String colName : condKeyColNames ){
							condKeyValues.add( values.get(colName) );
						}
						
						String condKey = appendValues(condKeyColNames, condKeyValues);
						
						// The size check must come first: with no secondary keys,
						// setConditionalKeyTable adds no entry, and get(keyValue) would return
						// null.
						if( dataKeyMapping.get(PRIM_KEY_SECOND).size() == 0 
								|| conditionalKeyTable.get(keyValue).contains(condKey)
								){
							// no secondary keys, or the secondary keys match, so mark as an update
							appendUpdateQuery( sQuery, sUpdate, colNames, values);
						} else {
							// do not have a match on the secondary table key so do insert 
							appendInsertQuery( sQuery, sInsert, values);
							// Recording the new combination turns a later row with the same keys
							// in this import into an update.
							conditionalKeyTable.get(keyValue).add(condKey);
						}
						
					} else {
						// do not have a match on the primary table key so do insert 
						appendInsertQuery( sQuery, sInsert, values);
						// Registering the new first key, with its secondary combination, makes
						// later duplicate rows update this row instead of inserting again.
						primaryKeyTable.add(keyValue);
						List<String> condKeyColNames = new ArrayList<String> ( dataKeyMapping.get(PRIM_KEY_SECOND) );
						List<String> condKeyValues = new ArrayList<String>();
						for(String colName : condKeyColNames ){
							condKeyValues.add( values.get(colName) );
						}
						Set<String> condKeySet = new HashSet<String>();
						condKeySet.add( appendValues(condKeyColNames, condKeyValues) );
						conditionalKeyTable.put(keyValue, condKeySet);
					}
				}

				
				
			
			
				iCount++;
			
				// Flushes once the count passes queryCount, which keeps each executed string
				// bounded.
				if( iCount > queryCount ){
					
					
					executeBatch(sQuery.toString());
					
					sQuery = new StringBuilder();
					iCount = 0;
				}
			
			}
			
			iLine++;
			
			// When data is empty the loop never runs, so the division by zero is never reached.
			this.pctComplete = (iLine+0.0)/nLines;
			
		}
		
		// Sends any statements left over after the last full batch.
		if( iCount >0 ){
			
			
			executeBatch(sQuery.toString());
		}
		
		
		
	}
	
	
	
	// Runs one batch; unlike execute, which only prints a failure, this throws it to the caller.
	private void executeBatch(String query) {
		try {
			// The connection is closed after every batch, so each later batch reopens it here.
			if( !isConnected ) openConnection();
			statement.execute( adjustQuery(query) );
			closeConnection();
		} catch (Exception e) {
			// A failure stops importData; batches already executed stay applied.
			throw new IllegalStateException("Batch execution failed", e);
		}
	}
	
	/**
	 * Skips type 11 columns in the same order as getInsertString, so values match the column list;
	 * a value that adjustValue rejects (null) is written as '0'.
	 */
	private void appendInsertQuery(StringBuilder sQuery, String sInsert, Map<String,String> values) {
		
		sQuery.append( sInsert );
		sQuery.append( " VALUES (" );
		
		boolean isFirst = true;
		for(String colName : values.keySet() ){
			String v = values.get(colName);
	
			DataType dataType = dataColumnTypes.get(colName);
			
			int colType = dataType.getType() ;
			// type 11 columns are not written
			if( colType != 11 ){
				
				String vadj = adjustValue(v,colName);			
				
				// Quotes are already stripped by adjustValue, so only backslashes need escaping
				// inside the literal.
				sQuery.append( (isFirst ? "" : ", ") + "'"  + escapeLiteral(vadj == null ? "0" : vadj) + "'" );
				isFirst = false;
			
			}
		
		}
		
		sQuery.append( ");" );
	
	}
	
	
	private String getInsertString( List<String> colNames){
		
		StringBuilder sInsert = new StringBuilder();
		sInsert.append( "INSERT INTO `" + database + "`.`" + tableName + "` (" );		
		
		int j = 0;
		
		for(String colName : colNames){		
			if( dataColumnTypes.get(colName).getType() != 11 ){
				sInsert.append( (j == 0? "" : ", " ) + quoteName(colName) );
				j++;
			}
		}
		
		sInsert.append(")");
		
		return sInsert.toString();
		
	}
	
	
	/**
	 * A column whose value adjustValue rejects is left out of SET, so an unparseable number leaves
	 * the stored value unchanged. The WHERE clause matches the first key and every secondary key.
	 */
	private void appendUpdateQuery(StringBuilder sQuery, String sUpdate, List<String> colNames, Map<String,String> values) {
		
		StringBuilder updateQuery = new StringBuilder();
		updateQuery.append(sUpdate);
		updateQuery.append( " SET "  );
		
		boolean isFirst = true;
		
		for(String colName : values.keySet() ){
			
			String v = values.get(colName);
	
			DataType dataType = dataColumnTypes.get(colName);
			
			int colType = dataType.getType() ;
			
			if( colType != 11 ){
				
				String vadj = adjustValue(v,colName);

				if( vadj != null ){
					updateQuery.append((isFirst ? "" : ",") + quoteName(colName) + "='"+ escapeLiteral(vadj) + "'" );
					isFirst = false;
				}
			}
		
		}
		
	
		StringBuilder sWhere = new StringBuilder(" WHERE "  );

		if( dataKeyMapping.get(PRIM_KEY_FIRST).size() != 0 ){
			
			String colNameFirst = dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();
			String v = values.get(colNameFirst);
			
			sWhere.append(quoteName(colNameFirst) + "='" + escapeLiteral(adjustValue(v,colNameFirst)) + "'" );
			

			for(String colName : dataKeyMapping.get(PRIM_KEY_SECOND)){
				v = values.get(colName);
				sWhere.append(" AND " + quoteName(colName) + "='" + escapeLiteral(adjustValue(v,colName)) +  "'") ;
			}
			
		} else {
			sWhere.append("1");
		}
		
		sWhere.append(";");
		
		updateQuery.append( sWhere.toString() );		
		
		
				
		sQuery.append(updateQuery.toString());
		
	}
	
	

	
	private String getUpdateString(){		
		StringBuilder sUpdate = new StringBuilder();
		sUpdate.append( "UPDATE `" + database + "`.`" + tableName + "`" );		
		return sUpdate.toString();
		
	}
	
	
	
    
	/**
	 * The table's first primary-key column becomes PRIM_KEY_FIRST and any further ones become
	 * PRIM_KEY_SECOND; for a key (id, ver), id is first and ver second.
	 */
	private void setPrimaryKeyTable() {
	
		
		this.dataKeyMapping = new HashMap<Integer,Set<String>>();
		dataKeyMapping.put(NOT_PRIM_KEY,new LinkedHashSet<String>());
		dataKeyMapping.put(PRIM_KEY_SECOND,new LinkedHashSet<String>());
		dataKeyMapping.put(PRIM_KEY_FIRST,new LinkedHashSet<String>());
		
		primaryKeyTable = new HashSet<String>();
		
		for(String colName : sqlColumnNames ){
			
			
			ColumnKey colKey = sqlQueryAssistant.getColumnKey(tableName, colName);		
			
			if( colKey.equals(ColumnKey.PRIMARY_KEY))  {			
				Set<String> primaryKeySet = dataKeyMapping.get(dataKeyMapping.get(PRIM_KEY_FIRST).isEmpty() ? PRIM_KEY_FIRST : PRIM_KEY_SECOND);
				primaryKeySet.add(colName);			
			} else {
				Set<String> primaryKeySet = dataKeyMapping.get(NOT_PRIM_KEY);
				primaryKeySet.add(colName);
			}
		}
		
		
		
		// With no primary key in the table, the data key columns that exist in the table take the
		// key roles, in table column order.
		if( dataKeyMapping.get(PRIM_KEY_FIRST).size() == 0 ){
			
			// Every column was just placed here as non-key, so the set is rebuilt alongside the
			// key roles.
			dataKeyMapping.get(NOT_PRIM_KEY).clear();

			int i = 1;
			// no primary key in the table, so use the data key columns instead

			for(String colName : sqlColumnNames ){
	
				if( dataKeyColNames.contains(colName)) {
					
					if( i == 1 ){
						dataKeyMapping.get(PRIM_KEY_FIRST).add(colName);
						i = 2;
					} else {
						dataKeyMapping.get(PRIM_KEY_SECOND).add(colName);
					}
				 
				} else {
					dataKeyMapping.get(NOT_PRIM_KEY).add(colName);
				}

			}

		}
		
		Set<String> primaryFirstKeySet = dataKeyMapping.get(PRIM_KEY_FIRST);

		
		if( primaryFirstKeySet.size() != 0 ) {
			
			String colNameFirst = primaryFirstKeySet.iterator().next();
		
		
		
			// Loads every existing first-key value once, so the per-row check needs no query.
			String sQuery = "SELECT DISTINCT `" + tableName + "`." + quoteName(colNameFirst) +  " FROM `" + tableName + "`;";
			
			executeQuery(sQuery); 		
					
			List<List<String>> tblData = extractDataFromResultSet();
			
			for(List<String> rowData : tblData){
				
				if( rowData.size() > 0 ){
					String cellData = rowData.get(0);
					primaryKeyTable.add( cellData);
					
				}
				
			
			}
			
		}
	
	}

	
    /**
     * Runs at most once per first-key value: the empty set is stored before the query, so a key
     * with no matching rows is not queried again. Stored rows go through appendValues, so they are
     * normalised like incoming data.
     */
    private void setConditionalKeyTable(String key) {

    	if( !conditionalKeyTable.containsKey(key) && dataKeyMapping.get(PRIM_KEY_SECOND).size() != 0 ) {
    		
    		conditionalKeyTable.put(key,new HashSet<String>());
    		String colNameFirst = dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();
    		
    		String colNameFirstFull =  "`" + tableName + "`." +  quoteName(colNameFirst);
    		
    		List<String> condKeyColNames = new ArrayList<String>(dataKeyMapping.get(PRIM_KEY_SECOND));
    		
    		
    		String colNamesSecondFull = "";
    		
    		int i = 0;
    		
    		for (String colNameSecond : condKeyColNames ){
    			
    			colNamesSecondFull = colNamesSecondFull + ( i == 0 ? "" : ", " ) + "`" + tableName + "`." + quoteName(colNameSecond);
    			i++;
    		}
    		
    		String sQuery = "SELECT " + colNamesSecondFull +  " FROM `" + tableName + "` WHERE " + colNameFirstFull  + "='" + escapeLiteral(key) +"';";
    
    		executeQuery(sQuery);
    		
    		List<List<String>> tblData = extractDataFromResultSet();
    		
    		Set<String> condKeySet = conditionalKeyTable.get(key);
    		
    		for(List<String> rowData : tblData){
    			String condKey = appendValues(condKeyColNames,rowData);
    			condKeySet.add(condKey);
    		}
    		
		} 
    	
    	
    	
	
	}

	
	
	
	/**
	 * Set the data column types
	 */
	private void setDataColTypes(Map<String, String> sDataColTypes) {
		// Type strings are trimmed before parsing, so " 2 " and "2" give the same DataType.
		dataColumnTypes = new LinkedHashMap<String,DataType>();
		
		for( String colName : sDataColTypes.keySet()){
			String stype = sDataColTypes.get(colName);
			DataType type = new DataType(stype.trim());
			type.setFormat(dateFormat);
			
			
			dataColumnTypes.put(colName, type); 
		}
		
		
	}
	
	/**
	 * Match the table column types in the mysql and those specified in the data
	 */
	private boolean matchTableColumnTypes(){
		
		
		// Only data columns are checked, so table columns absent from the data are ignored; type
		// 11 data columns are not checked at all.
		for(String colName : dataColumnTypes.keySet()){
			
			
			DataType dataColType = dataColumnTypes.get(colName);
			
			int dataType = dataColType.getType() ;
			
			if( dataType != 11 ){
			
				DataType sqlColType = sqlColumnTypes.get(colName);	
				if( sqlColType == null ){
					return false;
				}
				// Copies the data format onto the table type before comparing; this also changes
				// the entry stored in sqlColumnTypes.
				sqlColType.setFormat(dataColType.getFormat());
				
				int sqlType = sqlColType.getType() ;
				
				if( dataType != sqlType){
					return false;
				} 
			}
			
			
		}
		
		return true;
	}
	
	/**
	 * Turns a raw cell into the text to write or compare. Null becomes "", and double and single
	 * quotes are removed before trimming. Type 1 goes through date conversion with dateDefault,
	 * and types 2 and 5 must parse as a long after commas are removed. Types 6 and 7 must parse as
	 * a double, and a trailing % divides by 100. Any other type is returned only cleaned.
	 */
	private String adjustValue(String sValue, String colName) {
		
		if( sValue == null ) {
			return "";
		}
		
		sValue = sValue.replaceAll("\"", "").replaceAll("'","").trim();
		
		DataType sType = dataColumnTypes.get(colName);
		
		int iType = sType.getType() ; 
		
		
		
		if( iType == 1 ){
			
			String sDate = DateUtils.convertDateCsvToMySql(sValue,sType.getFormat() ,dateDefault);						
			return sDate;
		} else if (iType == 2 || iType == 5 ) {
			
			
			try {
				sValue = sValue.replaceAll(",", "");
				// A value too large for a long, such as twenty nines, also throws here and yields
				// null.
				Long.parseLong(sValue);
				
				return sValue;
			} catch (NumberFormatException e) {
				
				return null;
			}
			
		} else if (iType == 6 || iType == 7 ) {
			
			try {
				
				sValue = sValue.replaceAll(",", "");
				
				if( sValue.endsWith("%") ){
					sValue = sValue.substring(0,sValue.length()-1);
					
					double v = Double.parseDouble(sValue);
					
					// For example "12.5%" becomes 12.5 / 100.0 and is returned as "0.125".
					sValue = (v/100.0)+"";					
				} else {								
					Double.parseDouble(sValue);
					
				}
				
				return sValue;
			} catch (NumberFormatException e) {
				
				return null;
			}
			
		} 
		
					
		return sValue;
	}
	
	/**
	 * Doubles embedded backticks, so a`b becomes `a``b`.
	 */
	private String quoteName(String name) {
		return "`" + name.replace("`", "``") + "`";
	}
	
	private String escapeLiteral(String value) {
		return value == null ? null : value.replace("\\", "\\\\");
	}
	
	/**
	 * Pairs values with column names by position and joins the adjusted values, each followed by
	 * ";". An integer column holding " 7 " gives "7;", and empty lists give "".
	 */
	private String appendValues(List<String> colNames, List<String> values ){
		
		StringBuilder out = new StringBuilder();
		
		Iterator<String> colNameIter = colNames.iterator();
		
		for(String v: values ){
			String colName = colNameIter.next();
			out.append(adjustValue(v, colName) +";");
		}
		
		
		return out.toString();
		
		
	}
		
	
	
	/**
	 * Copies the connection settings from config through the inherited setters.
	 */
	private void setMysqlParameters(IMySqlConfig config) {
		setHost(config.getHost() );
		setLogin(config.getLogin());
		setPassword( config.getPassword() );
		setPort(config.getPort() );		
		setDatabase( config.getDatabase() );
	}

	

	
	

}
