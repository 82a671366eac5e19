package jkr.datalink.action.database.mysql;

import java.awt.event.ActionEvent;
import java.util.List;

import jkr.datalink.iAction.database.mysql.IExportMySqlTable;

/**
 * Reads a whole table or the result of any SELECT as rows of strings; each getter relies on
 * executeQuery leaving its result set for extractDataFromResultSet.
 */
public class ExportMySqlTable extends MySqlAction implements IExportMySqlTable
{  
	
	@Override
	public void actionPerformed(ActionEvent evt)
	{		
	}
	
	/*
	 * Public access methods
	 */
	
	@Override
	public List<List<String>> getAllDataFromMySqlTable(String tableName)
	{				
		// execute the query, and get a java ResultSet
		executeQuery("SELECT * FROM " + tableName);
		
		return extractDataFromResultSet();
	}
	
	@Override
	public List<List<String>> getSelectedDataFromMySqlTable(String selectQuery)
	{
		// execute the query, and get a java ResultSet
		executeQuery(selectQuery);
		
		return extractDataFromResultSet();
	}
	
}
