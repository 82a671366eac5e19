/*
 * Imports CSV data into a MySQL table in batches. importCsvFile sets up the CSV reader, reads
 * chunks of rowsPerQuery lines, puts the header row in front of each chunk and passes it to
 * importData. importData creates the table when it is missing, then sends multi-row INSERT
 * statements. Each value is trimmed and adjusted for its column's DataType first. The shared ncols
 * field is set from the header and limits how many values insertElements writes per row, while
 * query keeps the last SQL sent.
 */
package jkr.datalink.action.database.mysql;

import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.data.DateUtils;
import jkr.datalink.action.file.read.ReadCsvFile;
import jkr.datalink.iAction.database.mysql.IImportMySqlTable;
import jkr.datalink.iAction.file.read.IReadCsvFile;
import jkr.datalink.iLib.database.DataType;

public class ImportMySqlTable extends MySqlAction implements IImportMySqlTable
{
	private int ncols;
	private int rowsPerQuery;
	/**
	 * A negative count means no limit on the number of chunks imported.
	 */
	private int queryCount = -1;
	private int queryIndex;
	private Map<Integer, DataType> columnTypes = new LinkedHashMap<Integer, DataType>();
	private String csvDateFormat = "dd/MM/yyyy";
	private String dateDefault = "1900-01-01";
	private String numberDefault = "0";
	private String query;
	
	private IReadCsvFile readCsvFile;
	
	public ImportMySqlTable()
	{
		// invokes the parent constructor
		super();
		
		this.ncols = 0;
		this.rowsPerQuery = 100;
		
		this.readCsvFile = new ReadCsvFile();
	}
	
	@Override
	public void actionPerformed(ActionEvent evt)
	{		
	}
	
	/*
	 * Public methods
	 */
	
	@Override
	public void setRowsPerQuery(int rowsPerQuery) 
	{
		this.rowsPerQuery = rowsPerQuery;		
	}

	@Override
	public void setQueryCount(int queryCount) 
	{
		this.queryCount = queryCount;
	}
	
	@Override
	public void setCsvDateFormat(String csvDateFormat) 
	{
		this.csvDateFormat = csvDateFormat;
	}
	
	@Override
	public void setDateDefault(String dateDefault) 
	{
		this.dateDefault = dateDefault;
	}
	
	@Override
	public void setColumnTypes(Map<Number, String> columnTypes)
	{		
		this.columnTypes = new LinkedHashMap<Integer, DataType>();
		
		for ( Number index : columnTypes.keySet() )
		{			
			String type = columnTypes.get(index);
			
			DataType colType = new DataType(type);
			// The date format is copied when this runs, so setCsvDateFormat must come before this
			// call for the DataType objects to get the new format.
			colType.setFormat(csvDateFormat);
			
			this.columnTypes.put(index.intValue(), colType);		
		}
	}

	@Override
	public void importCsvFile(String tableName, String primaryKey, String folderPath, 
			String fileName, char delimiter, boolean hasColNames, int iStart, int iEnd)
	{
		// sets up the readCsvFile and open the stream
		readCsvFile.setFolderPath(folderPath);
		readCsvFile.setFileName(fileName);
		readCsvFile.setDelimiter(delimiter);
		readCsvFile.setHasColNames(hasColNames);
		readCsvFile.setLineRange(iStart, iEnd);
		// Each readLines call returns up to rowsPerQuery lines, so each chunk holds at most that
		// many rows.
		readCsvFile.setReadLineCount(rowsPerQuery);
		
		List<String> colNames = readCsvFile.getColumnNames();
				
		// number of columns
		this.ncols = colNames.size();
		
		// opens the input file stream
		readCsvFile.openFileStream();						
				
		// reads data from the CSV file and inserts to a table, new or existing
		List<List<String>> data;
		
		queryIndex = 0;
		// The loop ends when the reader returns null or when queryIndex reaches a non-negative
		// queryCount; with queryCount 3, at most three chunks are inserted.
		while ( ((data = readCsvFile.readLines(true)) != null) &&
				( (queryIndex < queryCount) || (queryCount < 0) ) )
		{
			// importData treats row 0 as the column names and inserts only from row 1, so the
			// header must be at index 0.
			data.add(0, colNames);
			importData(tableName, primaryKey, data);				
			queryIndex++;
		}	
		
		// closes the input file stream
		readCsvFile.closeFileStream();		
	}
	
		
	@Override
	public void importData(String tableName, String primaryKey, List<List<String>> data)
	{		
		// exits if there is no data
		if ( data.size() == 0 ) return;
		
		// checks if the target 'table' exists, and if not
		// it is created
		if ( ! sqlQueryAssistant.tableExists(tableName) )
			createTable(tableName, primaryKey, data.get(0));					
		else
			ncols = data.get(0).size();
							
		// inserts data into table 
		int n = data.size();
		// Batches are built from row 1 on; for example, n=251 with rowsPerQuery 100 gives sublists
		// [1,101), [101,201) and [201,251). A header-only list (n=1) inserts nothing.
		int firstRow = 1;
		int lastRow = 1;
		while ( lastRow < n )
		{
			firstRow = lastRow;
			lastRow = Math.min( n, lastRow+rowsPerQuery );					
			insertElements(tableName, data.subList(firstRow, lastRow));				
		}					
	}	
	
	@Override
	public String getLastQuery()
	{
		return query;
	}
	
	@Override
	public int getQueryIndex()
	{
		return queryIndex;
	}
	
	/*
	 * Private access methods
	 */
	
	private void createTable(String tableName, String primaryKey, List<String> colNames)
	{
		query = "CREATE TABLE IF NOT EXISTS " + quoteName(tableName) + " (";
		
		ncols = 0;
		for (String colName : colNames)
		{
			query += quoteName(colName) + " VARCHAR(30) NOT NULL, ";
			
			ncols++;
		}
		
		// With a primary key, the trailing ", " already separates the last column from the PRIMARY
		// KEY clause; without one, it is cut off.
		if ( primaryKey!=null )
			query += "PRIMARY KEY  (" + quoteName(primaryKey) + ")";
		else if ( query.endsWith(", ") )
			query = query.substring(0, query.length() - 2);

		query += ") ENGINE=MyISAM DEFAULT CHARSET=utf8";

		// sends header CREATE TABLE command
		execute(query);
	}
	
	private void insertElements(String tableName, List<List<String>> values)
	{				
		StringBuilder strQueryBuilder = new StringBuilder();
		int irow = 0;
		for (List<String> row : values)
		{
			int icol = 0;
			strQueryBuilder.append(irow==0 ? "" : ",");
			for (String value : row)
			{
				// Values past ncols are dropped, and short rows are padded by the loop below, so
				// every tuple has exactly ncols values.
				if ( icol>=ncols ) break;
				
				value = adjustValue(value, columnTypes.get(icol));
				strQueryBuilder.append( (icol==0 ? "(" : ",") + quoteValue(value) );
				
				icol++;
			}
			
			// fills the missing columns of short rows with default values
			for (int i=icol; i<ncols; i++)
			{
				String value = adjustValue("", columnTypes.get(i));
				strQueryBuilder.append( (i==0 ? "(" : ",") + quoteValue(value) );
			}
			
			strQueryBuilder.append(")");
			irow++;
		}
		strQueryBuilder.append(";");
		
		query = "INSERT INTO " + quoteName(tableName) + " VALUES " + strQueryBuilder.toString();
		execute(query);
	}
	
	private static String quoteName(String name)
	{
		// Backticks inside the name are doubled, and a null name becomes the text "null".
		return "`" + String.valueOf(name).replace("`", "``") + "`";
	}
	
	private static String quoteValue(String value)
	{
		// Backslashes and single quotes are doubled so the value stays inside its quotes.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "''") + "'";
	}
	
	private String adjustValue(String value, DataType colType)
	{
		value = value.trim();
		// A column with no entry in columnTypes keeps its trimmed value unchanged.
		if (colType != null)
		{			
			// Type 1 goes through date conversion with dateDefault as the fallback. Types 6 and 2
			// turn empty values into numberDefault. All other types have their quotes and
			// backslashes removed.
			if ( colType.getType() == 1 )
			{
				value = DateUtils.convertDateCsvToMySql(value, csvDateFormat, dateDefault);
			}
			else if ( ((colType.getType() == 6) ||
					(colType.getType() == 2)) && value.equals("") )
			{
				value =  numberDefault;
			}
			else
			{
				// removes eventual quotes among the string	            	
            	value = value.replaceAll("'", "");
            	value = value.replaceAll("\\\\", "");
			}
		}
		
		return value;
	}	
	
}
