package jkr.datalink.action.database.mysql;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.database.ColumnKey;

public class MySqlQueryAssistant extends MySqlAction implements IMySqlQueryAssistant
{

	public MySqlQueryAssistant()
	{
	}
	
	/*
	 * Public access methods
	 */
	@Override
	public boolean tableExists(String tableName)
	{
		String query = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = " +
				"? AND TABLE_NAME = ?";
		
		executeQuery(query, database, tableName);
		
		// checks if there is at least one row
		int nr = Integer.parseInt(extractDataFromResultSet().get(0).get(0));
		if ( nr > 0 )
			return true;
		else
			return false;
	}
	
	@Override
	public int getNumRows(String tableName)
	{
		String query = "SELECT TABLE_ROWS FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = " +
				"? AND TABLE_NAME = ?";
		
		executeQuery(query, database, tableName);
		
		int nr = Integer.parseInt(extractDataFromResultSet().get(0).get(0));
		
		closeConnection();
		
		return nr;
		
	}
	
	@Override
	public void addColumn(String tableName, String colName, String colType)
	{
		String query = "ALTER TABLE `" + tableName + "` ADD COLUMN `" + colName
				+ "` " + colType;
		
		execute(query);
	}
	
	@Override
	public List<String> getTableNames()
	{
		String query = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = " +
				"?";
		
		executeQuery(query, database);
				
		List<List<String>> queryResult = extractDataFromResultSet();
		
		List<String> tableNames = new ArrayList<String>();
		
		for ( List<String> queryRow : queryResult )
		{
			tableNames.add(queryRow.get(0));
		}	
		
		// close the connection because this function is no longer 
		// executed within one transfer
		closeConnection();
		
		return tableNames;
	}
	
	@Override
	public List<String> getColumnNames(String tableName)
	{
		String query = "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = " +
				"? AND TABLE_NAME = ?";
		
		executeQuery(query, database, tableName);
				
		List<List<String>> queryResult = extractDataFromResultSet();
		
		List<String> colNames = new ArrayList<String>();
		
		for ( List<String> queryRow : queryResult )
		{
			colNames.add(queryRow.get(0));
		}	
		
		// close the connection because this function is no longer 
		// executed within one transfer
		closeConnection();
		
		return colNames;
	}
	

	@Override
	public List<String> getColumnTypes(String tableName)
	{
		String query = "SELECT COLUMN_TYPE, CHARACTER_MAXIMUM_LENGTH FROM INFORMATION_SCHEMA.COLUMNS WHERE " +
				"TABLE_SCHEMA = ? AND TABLE_NAME = ?";
		
		executeQuery(query, database, tableName);
				
		List<List<String>> queryResult = extractDataFromResultSet();
		
		List<String> colTypes = new ArrayList<String>();
		
		for ( List<String> queryRow : queryResult )
		{
			String type = queryRow.get(0);
			String length = queryRow.get(1);
			
			if ( !type.toLowerCase().contains("varchar") )
				colTypes.add(type);
			else
				colTypes.add("VARCHAR(" + length + ")");
		}	
		
		// close the connection because this function is no longer 
		// executed within one transfer
		closeConnection();
		
		return colTypes;
	}
	
	@Override
	public void setColumnNames(String tableName, List<String> colNamesNew)
	{
		int i=0;
		
		List<String> colNames = getColumnNames(tableName);
		List<String> colTypes = getColumnTypes(tableName);
		
		for (String colNameNew : colNamesNew)
		{
			execute("ALTER TABLE `" + tableName + "` CHANGE `" + colNames.get(i) + "` `" + colNameNew + "` " + colTypes.get(i));
			i++;
		}
	}
	
	@Override
	public void setColumnDefaultValue(String tableName, String colName, String value)
	{
		String query = "UPDATE  `" + tableName + "` " + "SET  `" + colName + "`  = " + value;
		
		execute(query);
	}
	
	@Override
	public ColumnKey getColumnKey(String tableName, String colName)
	{
		String query = "SELECT COLUMN_KEY " +
				"FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? " +
				"AND TABLE_NAME = ? AND COLUMN_NAME = ?";
		
		// executes the query, with the database, table and column names as parameters
		executeQuery(query, database, tableName, colName);
		
		// gets the data list
		List<List<String>> dataList = extractDataFromResultSet();
		
		// checks if the table is empty
		if ( dataList.size()==0 )
		{
			System.out.println("Warning! MySqlQueryAssistant.getColumnKey(): Table " + tableName +
					" " + "does not exist in the database " + database);
			
			return ColumnKey.getColumnKey("");
		}
		else
		{
			String keyType = dataList.get(0).get(0).toUpperCase();
			
			closeConnection();
			
			return ColumnKey.getColumnKey(keyType);			
		}
	}
	
	@Override
	public void setColumnKey(String tableName, String colName, ColumnKey key)
	{
		// if key == null the current column key is removed
		if ( key==null )
		{
			dropColumnKey(tableName, colName);
			return;			
		}
		
		// gets the current key, and only updates the key if it is different 
		// than the input one
		ColumnKey keyCurr = getColumnKey(tableName, colName);
				
		if ( keyCurr.equals(key) ) return;
		else if ( keyCurr!=null )
		{
			dropColumnKey(tableName, colName);
		}
		
		String query = "";
		switch ( key )
		{
		case PRIMARY_KEY:			
			query = "ALTER TABLE `" + tableName + "` ADD PRIMARY KEY ( `" + colName + "` ) ";
			break;
		case INDEX:
			query = "ALTER TABLE `" + tableName + "` ADD INDEX ( `" + colName + "` ) ";
			break;
		case UNIQUE:
			query = "ALTER TABLE `" + tableName + "` ADD UNIQUE ( `" + colName + "` ) ";
			break;
		default:
			break;
		}
		
		if ( !query.equals("") )
		{
			execute("FLUSH TABLES;");
			execute(query);
		}
	}
	
	@Override
	public void dropTable(String tableName)
	{
		String query = "DROP TABLE IF EXISTS `" + tableName + "`";
		
		execute(query);
	}
	
	@Override
	public void dropColumnKey(String tableName, String colName)
	{
		ColumnKey keyCurr = getColumnKey(tableName, colName);
		
		String query = "";
		switch ( keyCurr )
		{
		case PRIMARY_KEY:
			query = "ALTER TABLE `" + tableName + "` DROP PRIMARY KEY";
			break;
		case INDEX:
			query = "ALTER TABLE `" + tableName + "` DROP INDEX `" + colName + "`";
			break;
		case UNIQUE:
			query = "ALTER TABLE `" + tableName + "` DROP INDEX `" + colName + "`";
			break;
		default:
			break;
		}
		
		if ( !query.equals("") )
		{
			execute(query);
		}
		
	}
	
	@Override
	public void addRandomIndex(String tableName, String rndIndexColName)
	{
		int n = getNumRows(tableName);
		
		// creates a shuffled index sequence
		List<Integer> indexRndList = new ArrayList<Integer>();
		for (int i=0; i<n; i++)
			indexRndList.add(i);		
		Collections.shuffle(indexRndList);
		
		// add the rndIndexColName to the table
		addColumn(tableName, rndIndexColName, "DOUBLE");
		
		// fills the column with random values
		String query = "UPDATE `" + tableName + "` SET `" + rndIndexColName +
				"`=RAND()";
		execute(query);
	}
	
	@Override
	public void addIncrementingVariable(String tableName, String incIndexColName)
	{
		int n = getNumRows(tableName);
		
		// add the incIndexColName to the table
		addColumn(tableName, incIndexColName, "INT");
		
		setColumnDefaultValue(tableName, incIndexColName, "0");
		
		// adds the values to the column
		StringBuilder queryBuilder = new StringBuilder();
		for (int i=1; i<=n; i++)
		{
			// creates the query
			String query = "UPDATE `" + tableName + "` SET `" + incIndexColName + "` = " + 
					i + " WHERE `" + incIndexColName + "` = 0 LIMIT 1;";
					
			queryBuilder.append(query);
		}		
		
		executeUpdate(queryBuilder.toString());
	}
	
	
	@Override
	public boolean exportTableToCsvFile(String tableName, String filePath, String delimiter, String encoding)
	{
		int nrows = 10000;
		
		if ( (encoding==null) || encoding.equals("") ) encoding = "UTF-8"; 
		
		// creates the output file, if it's necessary
		if ( !createFile(filePath) ) return false;
		
		try
		{
			FileOutputStream out = new FileOutputStream(new File(filePath));
			
			// gets the column names
			List<String> colNames = getColumnNames(tableName);
			
			// prints the column names
			out.write( (listToString(colNames, delimiter) + "\r\n").getBytes(encoding) );			
			
			int irow = 0;
			int igroup = 0;
			// gets the column number from metadata
			executeQuery("SELECT * FROM `" + tableName + "`");
			int numberOfColumns = metaData.getColumnCount();
			
			// iterates over all entries in the rows
			List<String> rowList = new ArrayList<String>();
			List<String> elmList = new ArrayList<String>();
			while (resultSet.next()) 
			{
				// gets the list of entry elements
				for (int i = 1; i <= numberOfColumns; i++) 
				{
					elmList.add(new String("" + resultSet.getObject(i)));
				}
				
				rowList.add(listToString(elmList, delimiter));
				elmList.clear();	
				
				irow++;
				
				// writes data to file if irow is a multiple of nrows
				if ( irow >= nrows )
				{
					irow = 0;
					out.write( (listToString(rowList, "\r\n") + "\r\n").getBytes(encoding) );
					out.flush();
					rowList.clear();
					igroup++;
					System.out.println(igroup);
				}
			}
			out.write( (listToString(rowList, "\r\n")).getBytes(encoding) );
			out.flush();
			rowList.clear();
			
			out.close();
		
			return true;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/*
	 * Private access methods
	 */
	private void executeQuery(String query, String... values)
	{
		// executes the query, with the values as parameters
		try
		{
			if ( !isConnected ) openConnection();
			if ( connection != null )
			{
				PreparedStatement preparedStatement = connection.prepareStatement(adjustQuery(query));
				for (int i=0; i<values.length; i++)
					preparedStatement.setString(i+1, values[i]);
				resultSet = preparedStatement.executeQuery();
				metaData = resultSet.getMetaData();
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	private boolean createFile(String filePath)
	{
		try
		{
			File file = new File(filePath);
			if ( !file.exists() ) file.createNewFile();
			
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	private String listToString(List<String> list, String delimiter)
	{		
		StringBuilder strBuilder = new StringBuilder();
		
		// writes the elements to the string
		int i=0;
		for (String listElm : list)
		{
			strBuilder.append( (i==0 ? "" : delimiter) + listElm );			
			i++;
		}
		
		// returns the string
		return strBuilder.toString();
	}
	
}
