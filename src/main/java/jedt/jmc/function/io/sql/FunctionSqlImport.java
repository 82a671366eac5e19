package jedt.jmc.function.io.sql;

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
import jkr.datalink.action.database.mysql.MySqlQueryAssistant;
import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.database.ColumnKey;
import jkr.datalink.iLib.database.DataType;
import jkr.datalink.iLib.database.IMySqlConfig;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * Imports records in batches: each record becomes an INSERT or an UPDATE, chosen by its key
 * values, and the statements are concatenated and sent every queryCount+1 records.
 */
public class FunctionSqlImport extends Function{
	
	private String database;
	private String tableName;
	private List<Map<String, String>> data;
	/**
	 * The batch is sent once iCount goes past this value, so each batch holds 21 statements.
	 */
	private int queryCount = 20;
	private String dateDefault = "1900-01-01";
	private IMySqlQueryAssistant mySqlQueryAssistant;
	private Set<String> primaryKeyTable;	
	private Map<String, Set<String>> conditionalKeyTable;
	private List<String> sqlColumnNames;
	private Map<String, DataType> sqlColumnTypes;
	private Map<String, DataType> dataColumnTypes;
	private Set<String> dataKeyColNames;
	private Map<Integer, Set<String>> dataKeyMapping;
	private double pctComplete;
	/**
	 * Indexes into dataKeyMapping: the first key column, the other key columns, and the remaining
	 * columns.
	 */
	private final int NOT_PRIM_KEY = 0;
	private final int PRIM_KEY_SECOND = 1;
	private final int PRIM_KEY_FIRST = 2;
	
	//default date format
	private String dateFormat = "dd/MM/yyyy";
	
	public FunctionSqlImport(){
		super();
		this.mySqlQueryAssistant = new MySqlQueryAssistant();
	}

	@Override
	public void setArgs(List<Object> args){
		//define configuration parameter for mysql database
		IMySqlConfig config = (IMySqlConfig)args.get(0);
		//get data
		this.data = (List<Map<String, String>>)args.get(1);
		//get table name
		this.tableName = (String)args.get(2);
		//get key column names (used to decide whether a record updates the matching
		//record or is inserted into the table)
		List<String> keyColNames = (List<String>)args.get(3);
		//get column types
		Map<String, String> sDataColTypes = (Map<String,String>)args.get(4);
		//create hash sets
		this.dataKeyColNames = new HashSet<String>(keyColNames);
		//get database
		this.database = config.getDatabase();
		
		this.setMysqlParameters(config);
		this.setDataColTypes(sDataColTypes);
	}

	@Override
	public double getPercentageComplete(){
		return this.pctComplete;
	}
	
	@Override
	public Object evaluate() throws EvalException {
		// Arguments are re-read on every evaluation, so the connection and column types always
		// match the current args.
		this.setArgs(this.args);	
		this.importData(this.data);		
		return true;
	}
	
	@Override
	public String getUsage() {
		return new StringBuilder()
		.append("boolean ")
		.append("MYSQLIMPORT(IMySqlConfig config, List<Map<String, String>> data, String tableName,")
		.append("List<String> keyColNames, Map<String, String> dataColTypes)")
		.append(";")
		.toString();
	}

	@Override
	public String getDescription() {
		return new StringBuilder()
		.append(
				"Import data in the mysql database. The data is presented as a list of records")
		.append(
				" where each record is a map: column name => value. The")
		.append(
				" variable keyColNames determines whether the record is used to update the matching")
		.append(
				" record in the table or inserted as a new record. The record has a matching")
		.append(
				"record in the table if a record with the matching values for each column in keyColNames list")
		.append("exists.")
		.toString();
	}
	
	public void importData(List<Map<String, String>> data){
		
		//get column types from the table
		this.sqlColumnNames = mySqlQueryAssistant.getColumnNames(this.tableName);
		List<String> sSqlColumnTypes = 
			mySqlQueryAssistant.getColumnTypes(this.tableName);
		
		this.sqlColumnTypes = new LinkedHashMap<String, DataType>();
		
		Iterator<String> sqlColNamesIter = this.sqlColumnNames.iterator();
		for(String sColType : sSqlColumnTypes){
			DataType colType = new DataType(sColType);
			colType.setFormat(this.dateFormat);
			String colName = sqlColNamesIter.next();
			this.sqlColumnTypes.put(colName, colType);
		}
		
		//make sure that the data column types are present in the table
		if(!this.matchTableColumnTypes()) return;
		
		//assign the key columns and collect the existing values
		//of the first key column in the table
		this.setPrimaryKeyTable();
		
		this.conditionalKeyTable = new HashMap<String, Set<String>>();
		
		//go over the data records and insert or update each of them
		int iCount = 0;
		StringBuilder sQuery = new StringBuilder();
		String sUpdate = this.getUpdateString();
		int iLine = 1;
		int nLines = data.size();
		for(Map<String, String> line : data){
			// Empty records are skipped but still count toward the progress percentage.
			if(line.size() > 0){
				//extract names and values columns
				List<String> colNames = new ArrayList<String>();
				Map<String, String> values = new LinkedHashMap<String, String>();
				for(String colName : line.keySet()){
					String value = line.get(colName);
					colNames.add(colName);
					values.put(colName, value);
				}
				
				//insert the record or update existing one in the table
				//get string used in the insert string of sql query
				String sInsert = this.getInsertString(colNames);
				// Without any key column every record is inserted, with no lookup against the
				// table.
				if(this.dataKeyMapping.get(PRIM_KEY_FIRST).size() == 0){
					//no key columns: insert value into the table
					this.appendInsertQuery(sQuery, sInsert, values);
				}
				else{
					//get first key's value (search by the primary key first column)
					String colNameKeyFirst = this.dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();	
					String keyValue = this.adjustValue(values.get(colNameKeyFirst), colNameKeyFirst);
					// primaryKeyTable holds the first key's distinct values as read before the
					// import plus those inserted during this run, so later duplicates become
					// updates.
					if(this.primaryKeyTable.contains(keyValue)){
						//update record or conditional insert into the table
						//prepare a list of secondary keys
						this.setConditionalKeyTable(keyValue);
														
						List<String> condKeyValues = new ArrayList<String>();
						List<String> condKeyColNames = new ArrayList<String>(this.dataKeyMapping.get(PRIM_KEY_SECOND));
						for(String colName : condKeyColNames){
							condKeyValues.add(values.get(colName));
						}
						//ensure formatting of values
						String condKey = this.appendValues(condKeyColNames, condKeyValues);
						// With no secondary keys a match on the first key is enough to update;
						// otherwise the joined secondary values must already exist for that first
						// key.
						if((this.dataKeyMapping.get(PRIM_KEY_SECOND).size() == 0) ||
								this.conditionalKeyTable.get(keyValue).contains(condKey)){
							//update record
							this.appendUpdateQuery(sQuery, sUpdate, colNames, values);
						}
						else{
							//insert record
							this.appendInsertQuery(sQuery, sInsert, values);
							this.conditionalKeyTable.get(keyValue).add(condKey);
						}						
					}
					else{
						//insert record in the table
						this.appendInsertQuery(sQuery, sInsert, values);
						this.primaryKeyTable.add(keyValue);
						if(this.dataKeyMapping.get(PRIM_KEY_SECOND).size() != 0){
							List<String> condKeyColNames = new ArrayList<String>(this.dataKeyMapping.get(PRIM_KEY_SECOND));
							List<String> condKeyValues = new ArrayList<String>();
							for(String colName : condKeyColNames){
								condKeyValues.add(values.get(colName));
							}
							Set<String> condKeySet = new HashSet<String>();
							condKeySet.add(this.appendValues(condKeyColNames, condKeyValues));
							this.conditionalKeyTable.put(keyValue, condKeySet);
						}
					}			
				}
								
				iCount++;
				
				// Statements are sent as one multi-statement string. A failing batch is printed
				// and dropped, and the import goes on with the next batch.
				if(iCount > this.queryCount){
					//execute query
					try {
						mySqlQueryAssistant.execute(sQuery.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					sQuery = new StringBuilder();
					iCount = 0;
				}
			}
			iLine++;
			// Example: with 4 records, progress after the first record is 2/4 = 0.5, because iLine
			// starts at 1 and is incremented before the division; after the last record it is 5/4.
			this.pctComplete = (iLine+0.0)/nLines;
		}
		
		//at the end, analyze whether there are queries to execute
		if(iCount > 0){
			//execute query
			try {
				mySqlQueryAssistant.execute(sQuery.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
		
	}

	private void appendInsertQuery(StringBuilder sQuery, String sInsert, Map<String, String> values){
				
		sQuery.append(sInsert);
		sQuery.append(" VALUES (");	
		boolean isFirst = true;
		for(String colName : values.keySet()){
			String v = values.get(colName);
			DataType dataType = this.dataColumnTypes.get(colName);
			int colType = dataType.getType();
			// Type 11 columns are skipped in VALUES and in the column list built by getInsertString.
			if(colType == 11){
				//columns of type 11 are left out of the values list
			}
			else{
				String vadj = this.adjustValue(v,colName);
				// Values that fail numeric parsing are written as '0' on insert, whereas an update
				// leaves those columns out.
				sQuery.append((isFirst?"":", ")+"'"+((vadj == null)?"0":this.escapeValue(vadj))+"'");
				isFirst = false;
			}
		}
		sQuery.append(");");		
	}
	
	private String getInsertString(List<String> colNames){
		
		StringBuilder sInsert = new StringBuilder();
		sInsert.append("INSERT INTO "
				+"`"+this.escapeName(this.database)+"`.`"+this.escapeName(this.tableName)+"` (");	
		int j = 0;
		for(String colName : colNames){
			if(this.dataColumnTypes.get(colName).getType() == 11) continue;
			sInsert.append((j==0?"":", ")+"`"+this.escapeName(colName)+"`");
			j++;				
		}
		sInsert.append(")");
		
		return sInsert.toString();
		
	}
	
	private void appendUpdateQuery(StringBuilder sQuery, String sUpdate,
			List<String> colNames, Map<String, String> values){
		StringBuilder updateQuery = new StringBuilder();
		updateQuery.append(sUpdate);
		updateQuery.append(" SET ");
		boolean isFirst = true;
		for(String colName : values.keySet()){
			String v = values.get(colName);
			DataType dataType = this.dataColumnTypes.get(colName);
			int colType = dataType.getType();
			if(colType == 11){
				//columns of type 11 are left unchanged
			}
			else{
				String vadj = this.adjustValue(v,colName);
				if(vadj != null){
					updateQuery.append((isFirst?"":",")+"`"+this.escapeName(colName)+"`='"+this.escapeValue(vadj)+"'");
					isFirst = false;
				}
			}
		}
		
		StringBuilder sWhere = new StringBuilder(" WHERE ");
		// When there are no key columns the WHERE clause is "1", so the update changes every row.
		if(this.dataKeyMapping.get(PRIM_KEY_FIRST).size() != 0){
			//conditional key table is defined
			//get first key column name
			String _colName = this.dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();
			String v = values.get(_colName);
			sWhere.append("`"+this.escapeName(_colName)+"`='"+this.escapeValue(this.adjustValue(v,_colName))+"'");

			for(String colName : this.dataKeyMapping.get(PRIM_KEY_SECOND)){
				v = values.get(colName);
				sWhere.append(" AND "+"`"+this.escapeName(colName)+"`='"+this.escapeValue(this.adjustValue(v,colName))+"'");
			}
		}
		else{			
			//no key columns: the update applies to all records in the table
			sWhere.append("1");
		}
		sWhere.append(";");
		updateQuery.append(sWhere.toString());
		
		sQuery.append(updateQuery.toString());		
	}
	
	private String getUpdateString(){
		
		StringBuilder sUpdate = new StringBuilder();
		sUpdate.append("UPDATE "
				+"`"+this.escapeName(this.database)+"`.`"+this.escapeName(this.tableName)+"`");	
		
		return sUpdate.toString();
		
	}
	
	private void setPrimaryKeyTable(){
		
		this.dataKeyMapping = 
			new HashMap<Integer, Set<String>>();
		this.dataKeyMapping.put(NOT_PRIM_KEY, new LinkedHashSet<String>());
		this.dataKeyMapping.put(PRIM_KEY_SECOND, new LinkedHashSet<String>());
		this.dataKeyMapping.put(PRIM_KEY_FIRST, new LinkedHashSet<String>());
		
		this.primaryKeyTable = new HashSet<String>();
		
		//get the description of columns in the table (column name => column key) where column
		//key states whether column is a primary
		for(String colName : this.sqlColumnNames){
			ColumnKey colKey = this.mySqlQueryAssistant.getColumnKey(this.tableName, colName);
			// The table's own primary key columns take precedence; keyColNames are used only when
			// the table has no primary key.
			if(colKey.equals(ColumnKey.PRIMARY_KEY)){
				Set<String> primaryKeySet = this.dataKeyMapping.get(
						this.dataKeyMapping.get(PRIM_KEY_FIRST).isEmpty() ? PRIM_KEY_FIRST : PRIM_KEY_SECOND);
				primaryKeySet.add(colName);
			}
			else{
				Set<String> primaryKeySet = this.dataKeyMapping.get(NOT_PRIM_KEY);
				primaryKeySet.add(colName);
			}
		}
		
		//check if the primary key is defined or not
		if(this.dataKeyMapping.get(PRIM_KEY_FIRST).size() == 0){
			//search and update based on data columns provided
			//reset the entries
			this.dataKeyMapping.get(NOT_PRIM_KEY).clear();
			//reassign entries on data columns
			int i=1;
			// In table column order, the first listed key column becomes the lookup key and the
			// others become secondary keys.
			for(String colName : this.sqlColumnNames){
				if(this.dataKeyColNames.contains(colName)){
					if(i == 1){
						this.dataKeyMapping.get(PRIM_KEY_FIRST).add(colName);
						i = 2;
					}
					else{
						this.dataKeyMapping.get(PRIM_KEY_SECOND).add(colName);
					}
				}
				else{
					this.dataKeyMapping.get(NOT_PRIM_KEY).add(colName);
				}
			}
		}
		
		//get the first column name (primary key)
		Set<String> primaryFirstKeySet = this.dataKeyMapping.get(PRIM_KEY_FIRST); 
		if(primaryFirstKeySet.size() == 0){
			//no keys exist at all in the table
			return;
		}
		
		String colNameFirst = primaryFirstKeySet.iterator().next();
		String sQuery = new StringBuilder().append("SELECT DISTINCT `"+this.escapeName(this.tableName)
				+"`.`"+this.escapeName(colNameFirst)+"` FROM `")
		.append(this.escapeName(this.tableName))
		.append("`;")
		.toString();
		mySqlQueryAssistant.executeQuery(sQuery);
		List<List<String>> tblData = mySqlQueryAssistant.extractDataFromResultSet();
		// Cells are stored as returned by the server, while record keys pass through adjustValue,
		// so the two must format alike to match.
		for(List<String> rowData: tblData){
			if(rowData.size() > 0){
				String cellData = rowData.get(0);
				this.primaryKeyTable.add(cellData);
			}
		}		
	}

	private void setConditionalKeyTable(String key){
		
		// Each first-key value is queried at most once per import, and only when secondary keys
		// exist.
		if(!this.conditionalKeyTable.containsKey(key) && (this.dataKeyMapping
				.get(PRIM_KEY_SECOND).size() != 0)){

			this.conditionalKeyTable.put(key, new HashSet<String>());

			String colNameFirst = this.dataKeyMapping.get(PRIM_KEY_FIRST).iterator().next();
			String colNameFirstFull = new StringBuilder().append("`"+this.escapeName(this.tableName)
					+"`.`"+this.escapeName(colNameFirst)+"`").toString();

			//get list of the names of secondary keys
			List<String> condKeyColNames = new ArrayList<String>(this.dataKeyMapping.get(PRIM_KEY_SECOND));

			String colNamesSecondFull = "";
			int i = 0;
			for(String colNameSecond : condKeyColNames){
				colNamesSecondFull += (i==0?"":", ")+"`"+this.escapeName(this.tableName)+"`.`"+this.escapeName(colNameSecond)+"`";
				i++;
			}

			//query secondary keys for the first key
			String sQuery = new StringBuilder().append("SELECT "+colNamesSecondFull+" FROM `"+this.escapeName(this.tableName)
					+"` WHERE "+colNameFirstFull+"='"+this.escapeValue(key)+"';")
					.toString();
			mySqlQueryAssistant.executeQuery(sQuery);
			List<List<String>> tblData = 
					mySqlQueryAssistant.extractDataFromResultSet();
			//corresponding table set
			Set<String> condKeySet = this.conditionalKeyTable.get(key);
			//add values of rows in the table
			for(List<String> rowData: tblData){
				//convert row data into the conditional key
				String condKey = this.appendValues(condKeyColNames, rowData);
				condKeySet.add(condKey);
			}
		}

	}	
	
	private void setDataColTypes(Map<String, String> sDataColTypes){
		this.dataColumnTypes = new LinkedHashMap<String, DataType>();
		for(String colName : sDataColTypes.keySet()){
			String stype = sDataColTypes.get(colName);
			DataType type = new DataType(stype.trim());
			type.setFormat(this.dateFormat);
			this.dataColumnTypes.put(colName, type);
		}		
	}
	
	private boolean matchTableColumnTypes(){
		
		//check that each column in the data file has a column of the same
		//type in the table. The data columns are expected to be a subset of the 
		//table's columns
		
		for(String colName : this.dataColumnTypes.keySet()){
			DataType dataColType = this.dataColumnTypes.get(colName); 
			int dataType = dataColType.getType();
			if(dataType == 11) continue;
			//search column type in the table
			DataType sqlColType = this.sqlColumnTypes.get(colName);
			// The data column's date format is copied onto the table type; a data column missing
			// from the table is a mismatch.
			if(sqlColType == null) return false;
			sqlColType.setFormat(dataColType.getFormat());			
			int sqlType = sqlColType.getType();
			if(dataType != sqlType){
				return false;
			}
		}
		
		//all data columns have appropriate column types in the table
		//successful match
		return true;
		
	}
	
	private String adjustValue(String sValue, String colName){
		
		// A null value becomes an empty string, not null, so it is written as '' and not skipped.
		if(sValue == null) return "";
		
		//remove unnecessary characters
		sValue = sValue.replaceAll("\"","").replaceAll("'", "").trim();
		
		//search type of value
		DataType sType = this.dataColumnTypes.get(colName);
		int iType = sType.getType();
		
		//convert value into mysql format
		if(iType == 1){
			String sDate = DateUtils.convertDateCsvToMySql(
					sValue, sType.getFormat(), this.dateDefault);
			return sDate;
		}
		else if(iType == 2 
				|| iType == 5){
			try{
				sValue = sValue.replaceAll(",", "");
				Long.parseLong(sValue);
			}
			catch(NumberFormatException e){
				return null;
			}
			return sValue;
		}
		else if(iType == 6 
				|| iType == 7){
			try{				
				sValue = sValue.replaceAll(",", "");
				// A trailing percent sign is scaled: "12.5%" becomes "0.125".
				if(sValue.endsWith("%")){
					sValue = sValue.substring(0, sValue.length()-1);
					double v = Double.parseDouble(sValue);
					sValue = ""+(v/100);					
				}
				else Double.parseDouble(sValue);				
			}
			catch(NumberFormatException e){
				return null;
			}		
		}
		
		return sValue;		
	}
	
	private String escapeValue(String value){
		if(value == null) return null;
		// Backslashes are doubled before quotes, so the backslash escapes added for quotes are not
		// escaped again.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	private String escapeName(String name){
		if(name == null) return null;
		// Doubling backticks keeps a name inside its backtick quoting.
		return name.replace("`", "``");
	}
	
	private String appendValues(List<String> colNames, List<String> values){
				
		StringBuilder out = new StringBuilder();
		//ensure that values are adjusted
		Iterator<String> colNameIter = colNames.iterator();
		// The column names must be at least as many as the values, or colNameIter.next() throws.
		for(String v : values){
			String colName = colNameIter.next();
			out.append(this.adjustValue(v, colName)+";");
		}		
		
		return out.toString();
		
	}
	
	private void setMysqlParameters(IMySqlConfig config){
		//set parameters
		this.mySqlQueryAssistant.setHost(config.getHost());
		this.mySqlQueryAssistant.setLogin(config.getLogin());
		this.mySqlQueryAssistant.setPassword(config.getPassword());
		this.mySqlQueryAssistant.setPort(config.getPort());
		this.mySqlQueryAssistant.setDatabase(config.getDatabase());
	}	

}
