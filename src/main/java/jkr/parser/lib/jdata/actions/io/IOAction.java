package jkr.parser.lib.jdata.actions.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.action.database.mysql.MySqlQueryAssistant;
import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.database.DataType;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.actions.io.mysql.ExportToMySql;

/**
 * Base action for saving data to files or MySql; it holds the column, key, format and connection
 * settings read from the parameter map.
 */
public class IOAction extends DataAction {  
  protected String baseFolder; // base folder to save the {@code .csv} file
  protected String fileName;   // output file name
  protected String tableName;  // MySql table name
  
  protected boolean dataAppend = false;     // data appending property
  protected boolean isText = true;          // If true, text only is processed for export
  protected boolean colNamesAppend = false; // if true, ColNames are attached to the final table data
  /**
   * With the default of -1 the column count is left unfixed.
   */
  protected int colCount = -1;              // If >= 0, it fixes the number of separated columns
  
  protected String convertTo = "mysql"; // format to convert the data to

  protected DataType typeDefault; // default data type  
  protected List<String> colNames;
  
  
  protected List<DataType> colTypesSql;  // column data types for mySql
  protected List<DataType> colTypesCsv ;  // column data types for .csv
  
  protected List<Integer> colIndices;    // column indices for extraction
  protected List<Integer> keysPrimeSql;  // prime keys for mySql
  protected List<Integer> keysPrimeCsv;  // prime keys for .csv
  
  protected Map<String, Object> mysqlParams;
  protected String host;      // host name
  protected String login;     // login name
  protected String password;  // login password
  protected String database;  // target database
  protected int port;         // port number of the database
  
  protected char delimiter = ','; // delimiter to separate collected data in the field 
  protected Map<String, Object> transformParams; // transformation parameters to set up a table
  
  public static final String KEY_MYSQL_PARAMS = "mysql-params";
  public static final String KEY_TABLE_NAME = "table-name";
  public static final String KEY_COL_INDICES = "col-indices";
  public static final String KEY_COL_NAMES   = "col-names";
  public static final String KEY_COL_NAMES_APPEND = "col-names-append";
  public static final String KEY_COL_COUNT   = "col-count";
  
  public static final String KEY_BASE_FOLDER = "base-folder";
  public static final String KEY_FILE_NAME   = "file-name";
  
  public static final String KEY_FOLDER_LIST = "folder-list"; 
  
  public static final String KEY_FILES_EXCL  = "files-exclude";
  public static final String KEY_FILES_INCL  = "files-include";

  public static final String KEY_TRANSFORM_PARAMS    = "transform-params";
  
  public static final String KEY_DATA_APPEND = "data-append";
  public static final String KEY_IS_TEXT     = "is-text";
  public static final String KEY_DATA_FORMAT = "data-format";
  public static final String KEY_CONVERT_TO  = "convert-to";
  
  public static final String MYSQL_HOST = "host";
  public static final String MYSQL_PORT = "port";
  public static final String MYSQL_LOGIN   = "login";
  public static final String MYSQL_PASSWORD = "password";
  public static final String MYSQL_DATABASE = "database";
  public static final String MYSQL_COL_TYPES      = "column-types-sql";
  public static final String MYSQL_KEYS_PRIME      = "keys-primary-sql";
  
  
  public static final String CSV_DELIMITER = "delimiter";
  public static final String CSV_LINE_START = "line-start";
  public static final String CSV_LINE_END   = "line-end";
  public static final String CSV_COL_TYPES   = "column-types-csv";
  public static final String CSV_KEYS_PRIME  = "keys-primary-csv";
  
  public static final String KEY_CSV   = "csv";
  public static final String KEY_MYSQL = "mysql";
  
  protected Map<String, String> dataFormat; // date data format pattern  

  protected IMySqlQueryAssistant mySqlQueryAssistant; // data link assistant for MySql transaction  
  protected ExportToMySql exportToMySql;              // DataAction executor for table export to MySql
  
  /** Default constructor*/
  public IOAction() {
    super();
    
    // This default type fills every column position that the type map does not name.
    typeDefault = new DataType(6);
    
    dataFormat = new LinkedHashMap<>();
    // Date values default to the day/month/year pattern.
    dataFormat.put("DATE", "dd/MM/yyyy");
        
    transformParams = new LinkedHashMap<>();
    exportToMySql = new ExportToMySql();
    
    mySqlQueryAssistant = new MySqlQueryAssistant();
    // Both objects share one query assistant, so the connection settings applied in setMysqlParams
    // reach both of them.
    exportToMySql.setMySqlQueryAssistant(mySqlQueryAssistant);
  }
  
  /** Set parameters  */
  @Override
  public void setParameters(Map<String, Object> parameters) {
    super.setParameters(parameters);
    
    for(String key: parameters.keySet()) {
      Object value = parameters.get(key);
      
      if(key.equals(KEY_BASE_FOLDER)) {
        this.baseFolder = (String)value;
        
      } else if(key.equals(KEY_FILE_NAME)) {
        this.fileName = (String) value;
        
      } else if(key.equals(KEY_TABLE_NAME)) {
        this.tableName = (String)value;
        
      } else if(key.equals(KEY_CONVERT_TO)) {
        this.convertTo = (String)value;
        
      } else if(key.equals(CSV_DELIMITER)) {
        // Only the first character of the delimiter string is used, and an empty string throws.
        this.delimiter = ((String)value).charAt(0);
        
      } else if(key.equals(KEY_TRANSFORM_PARAMS)) {
        this.transformParams = (Map<String, Object>)value;
        
      } else if(key.equals(KEY_COL_NAMES)) {
        this.colNames = (List<String>)value;
        
      } else if(key.equals(KEY_MYSQL_PARAMS)) {
        this.mysqlParams = (Map<String, Object>)value;
        
      } else if(key.equals(MYSQL_COL_TYPES)) {
        // Each call replaces the column type list instead of merging with an earlier one.
        colTypesSql = new ArrayList<DataType>();
        setDataTypes((Map<Integer, String>)value, colTypesSql);
        
      } else if(key.equals(CSV_COL_TYPES)) {
        colTypesCsv = new ArrayList<DataType>();
        setDataTypes((Map<Integer, String>)value, colTypesCsv);
        
      } else if(key.equals(MYSQL_KEYS_PRIME)) {
        keysPrimeSql  = new ArrayList<Integer>();
        setKeysPrime((List<Number>)value, keysPrimeSql);
        
      } else if(key.equals(CSV_KEYS_PRIME)) {
        keysPrimeCsv = new ArrayList<Integer>();
        setKeysPrime((List<Number>)value, keysPrimeCsv);
        
      } else if(key.equals(KEY_DATA_APPEND)) {
        // Flags accept either a numeric String or a Number, and only values above 0 count as true;
        // a non-numeric string throws NumberFormatException.
        this.dataAppend = (value instanceof String 
            ? Integer.parseInt((String)value) : ((Number)value).intValue()) > 0; 
        
      } else if(key.equals(KEY_IS_TEXT)) {
    	  this.isText = (value instanceof String 
                  ? Integer.parseInt((String)value) : ((Number)value).intValue()) > 0; 
              
      } else if(key.equals(KEY_COL_NAMES_APPEND)) {
    	  this.colNamesAppend = (value instanceof String
        		  ? Integer.parseInt((String)value) : ((Number)value).intValue()) > 0;
      } else if(key.equals(KEY_COL_COUNT)) {
    	  this.colCount = value instanceof String
    			  ? Integer.parseInt((String)value) : ((Number)value).intValue();
      }
    }
  }

  /** Set parameter values for MySql */
  protected void setMysqlParams() {
    // This needs the "mysql-params" parameter to be set first, and the port must be present as a
    // Number or a NullPointerException follows.
    host     = (String)mysqlParams.get(MYSQL_HOST);
    port     = ((Number)mysqlParams.get(MYSQL_PORT)).intValue();
    
    login    = (String)mysqlParams.get(MYSQL_LOGIN);
    password = (String)mysqlParams.get(MYSQL_PASSWORD);
    database = (String)mysqlParams.get(MYSQL_DATABASE);
    
    mySqlQueryAssistant.setHost(host);
    mySqlQueryAssistant.setPort(port);
    mySqlQueryAssistant.setLogin(login);
    mySqlQueryAssistant.setPassword(password);
    mySqlQueryAssistant.setDatabase(database);
    
    exportToMySql.setHost(host);
    exportToMySql.setPort(port);
    exportToMySql.setUser(login);
    exportToMySql.setPassword(password);
    exportToMySql.setDatabase(database);
  }
  
  /**
   * Set data type for each column (data fields).
   *   
   *   @param typeMap : map of data type with column index
   *   @param dataTypes : list of data type
   * */
  protected void setDataTypes(Map<Integer, String> typeMap, List<DataType> dataTypes) {
    // The column indices are expected in ascending order. Gaps are filled with the default type,
    // so the map {0:A, 3:B} gives [A, def, def, B]. A repeated or lower index is appended without
    // padding, which shifts later positions.
    int iPrev = -1;
    dataTypes.clear();
    
    // The keys are read as Number even though the map is declared with Integer keys, since values
    // from the parameter map may be other numeric types.
    for(Number key: typeMap.keySet()) {
      int i = key.intValue();
      String sType = typeMap.get(key);
      
      for(int j = iPrev+1; j < i; j++) {
        dataTypes.add(typeDefault);
      }
      
      DataType type = new DataType(sType);
      dataTypes.add(type);
      iPrev = i;
    }
  }  
  
  /** Set primary key for each column (data fields).  */
  protected void setKeysPrime(List<Number> values, List<Integer> target) {
    // The target is not cleared here; setParameters passes in a new list each time.
    for(Number ni: values) {
      target.add(ni.intValue());
    }
  }  
  
}
