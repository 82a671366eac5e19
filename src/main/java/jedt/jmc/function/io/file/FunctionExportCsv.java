/*
 * Imports a CSV file into a MySQL table through an ImportMySqlTable helper. evaluate resolves the
 * folder path and takes the file name. It then applies connection settings from a MySQL map and
 * import options from an optional parameter map, keeping them in instance fields. Next it runs an
 * ImportThread, whose run method reads those fields to call importCsvFile. Finally it loops over
 * the helper's query index for as long as the runner's isRunning flag is set, echoing increases to
 * the console, and returns true.
 */
package jedt.jmc.function.io.file;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.action.database.mysql.ImportMySqlTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionExportCsv extends Function{

	private String folderPath;
	private String fileName;
	
	private String tableName;
	private String primaryKey;
	/**
	 * Line range handed to importCsvFile. setParameters restores the defaults 0 and -1 whenever
	 * line-start or line-end is absent.
	 */
	private int iStart = 0;
	private int iEnd = -1;
	
	private String csvDateFmt = "dd/MM/yyyy";
	private String dateDefault = "1900-01-01";
	/**
	 * Column types keyed by number, passed to the helper through setColumnTypes. Each call
	 * replaces it with the col-types option, or with a new empty map.
	 */
	private Map<Number,String> colTypes;
	private char delimiter = ',';
	private boolean hasColNames = true;
	
	
	private ImportMySqlTable importMySqlTable;
	
	
	public FunctionExportCsv() {
		colTypes = new LinkedHashMap<>();
		importMySqlTable = new ImportMySqlTable();
	}
	
	
	
	
	@Override
	public Object evaluate() throws EvalException {
		this.folderPath =PathResolver.getResourcePath((String) args.get(0), this.getClass()); 
		this.fileName = (String) args.get(1);
		
		@SuppressWarnings("unchecked")
		Map<String,Object> mysql = (Map<String, Object>) args.get(2);
		
		@SuppressWarnings("unchecked")
		Map<String,Object> params = args.size() >=4 ? (Map<String, Object>) args.get(3) : new LinkedHashMap<>();
		
		this.setMySqlConfig(mysql);
		this.setParameters(params);
		
		
		ImportThread process = new ImportThread();
		Thread thread = new Thread(process);
		thread.run();
		
		
		// iQuery holds the last index shown, so each index is echoed only when it grows. For
		// example, readings 0, 2, 2, 3 print 2 and then 3.
		int iQuery = 0;
		while(process.isRunning) {
			int _iQuery = this.importMySqlTable.getQueryIndex();
			if(_iQuery> iQuery) {
				console.setText("query index: "+_iQuery, true);
				iQuery = _iQuery;
			}
		}
		
		return true;
	}

	
	

	@Override
	public String getUsage() {
		return "boolean EXPORTCSV(String folderPath, String fileName, Map<String, Object> params)";
	}

	@Override
	public String getDescription() {
		return "Export CSV file to MySQL database.";
	}


	/**
	 * host, port, login and password are set only when their keys exist; otherwise the helper
	 * keeps its current values. database is set on every call from mysql.get("database"). A port
	 * may be any Number and is truncated by intValue.
	 */
	private void setMySqlConfig(Map<String,Object> mysql) {
		if(mysql.containsKey("host"))
			this.importMySqlTable.setHost((String)mysql.get("host"));
		if(mysql.containsKey("port"))
			this.importMySqlTable.setPort(((Number)mysql.get("port")).intValue());
		if(mysql.containsKey("login"))
			this.importMySqlTable.setLogin((String)mysql.get("login"));
		if(mysql.containsKey("password"))
			this.importMySqlTable.setPassword((String)mysql.get("password"));
		
			this.importMySqlTable.setDatabase((String)mysql.get("database"));
	}
	
	private void setParameters(Map<String,Object> params)
	{
		// Options absent from the map take their defaults, not the values of an earlier call on
		// the same instance.
		this.tableName = params.containsKey("table-name") ? (String) params.get("table-name") : this.fileName;
		this.primaryKey  = (String) params.get("primary-key");
		
			// Only the first character of the string is used, so ";;" gives ';' and an empty
			// string throws StringIndexOutOfBoundsException.
			this.delimiter = params.containsKey("delimiter") ? ((String) params.get("delimiter")).charAt(0):',';
		
			// Any Number whose intValue is 1 or more, such as 2 or 1.5, means a header row is
			// present. 0 or a negative value means none.
			this.hasColNames = params.containsKey("has-col-names") ? ((Number) params.get("has-col-names")).intValue()>=1 : true;
		
			this.iStart = params.containsKey("line-start") ? ((Number) params.get("line-start")).intValue() : 0;
			this.iEnd  = params.containsKey("line-end") ? ((Number) params.get("line-end")).intValue() : -1;
		
			this.csvDateFmt = params.containsKey("date-format")? (String) params.get("date-format") : "dd/MM/yyyy";
			this.dateDefault = params.containsKey("date-default") ? (String) params.get("date-default") : "1900-01-01";
			
				// The col-types map is used as given, with its key and value types unchecked.
				this.colTypes = params.containsKey("col-types") ? (Map<Number,String>) params.get("col-types") : new LinkedHashMap<Number,String>();
			
		// Date format, date default and column types go to the helper here. Table name, key,
		// delimiter, header flag and line range stay in fields for ImportThread to pass to
		// importCsvFile.
		this.importMySqlTable.setCsvDateFormat(csvDateFmt);
		this.importMySqlTable.setDateDefault(dateDefault);
		this.importMySqlTable.setColumnTypes(colTypes);
	}
	
	
	
	/**
	 * Runnable that calls importCsvFile with the outer instance's fields. isRunning is cleared
	 * only after that call returns.
	 */
	private class ImportThread implements Runnable{
		
		private boolean isRunning = true;

		@Override
		public void run() {
			isRunning = true;
			importMySqlTable.importCsvFile(
					tableName, primaryKey,
					folderPath, 
					fileName, 
					delimiter, hasColNames,
					iStart, iEnd);
			isRunning = false;
		}
		
	}
}
