/*
 * Exposes the tables of one database as DbTable elements that all share one ISqlQueryAssistant,
 * which must be set before setTableContainer or any table operation. setTableContainer reconciles
 * the connection settings, then lists the table names and registers one DbTable per name. Create,
 * drop and rename issue SQL through the assistant and then update the id map.
 */
package jkr.datalink.lib.data.component.table;

import java.util.List;

import jkr.datalink.iAction.database.ISqlQueryAssistant;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.IDbTable;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class DbCatalog extends TableContainer implements IDbCatalog {

	private String host;
	private int port;
	private String user;
	private String password;
	private String database;
	private ISqlQueryAssistant sqlQueryAssistant;
	
	
	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public void setPort(int port) {
		this.port = port;
	}

	@Override
	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	
	@Override
	public void setDatabase(String database) {
		this.database = database;
	}

	@Override
	public void setSqlQueryAssistant(ISqlQueryAssistant sqlQueryAssistant){
		
		this.sqlQueryAssistant = sqlQueryAssistant;
		
	}
	
	
	@Override
	public void setTableContainer(){
		// For each setting a locally set value wins; otherwise the assistant's value is adopted,
		// and either way it is written back so both hold the same value.
		host = host!=null ? host : sqlQueryAssistant.getHost();
		sqlQueryAssistant.setHost(host);
		// Port 0 means unset, since an int cannot be null.
		port = port!=0 ? port : sqlQueryAssistant.getPort();
		sqlQueryAssistant.setPort(port);
		user = user!=null ? user : sqlQueryAssistant.getLogin();
		sqlQueryAssistant.setLogin(user);
		password = password != null ? password : sqlQueryAssistant.getPassword();
		sqlQueryAssistant.setPassword(password);
		database = database != null ? database : sqlQueryAssistant.getDatabaseName();
		sqlQueryAssistant.setDatabase(database);
		// Listed only after the settings are pushed, so the names come from the configured
		// database.
		List<String> tableNames = sqlQueryAssistant.getTableNames();
		for(String tableName : tableNames){
			this.addTableElement(tableName);
		}
	}
	
	@Override
	public String getDatabase(){
		
		return database;
		
	}
	
	
	@Override
	public String getPassword(){
		
		return password;
		
	}
	
	
	@Override
	public String getUser(){
		
		return user;
		
	}
	
	
	@Override
	public int getPort(){
		
		return port;
		
	}
	
	
	@Override
	public String getHost(){
		
		return host;
		
	}
	
	
	@Override
	public void addTableElement(String tableName) {
		// Only the id and the shared assistant are set; no data is read here.
		IDbTable table = new DbTable();
		table.setId(tableName);
		table.setSqlQueryAssistant(sqlQueryAssistant);
		addTableElement(table);
		
	}

	
	@Override
	public <X> ITableElement<X> setNewTableElement(String id, List<String> colNames, List<List<X>> data) {
		
		if (!sqlQueryAssistant.tableExists(id)){
			// A table needs at least one column, so a one-column placeholder is created; colNames
			// and data are not written, and the table is returned without being added to the id
			// map.
			sqlQueryAssistant.execute("CREATE TABLE `" + id + "` (c varchar(1))");
		}
		
		IDbTable dbTable = new DbTable();
		dbTable.setSqlQueryAssistant(sqlQueryAssistant);
		dbTable.setId(id);
		
		return (ITableElement<X>) dbTable;
		
	}
	
	
	@Override
	public void deleteTableElement(String id){
		
		sqlQueryAssistant.execute("DROP TABLE `" + id + "`");
		sqlQueryAssistant.closeConnection();
		
		// The id is removed from the map after the drop statement, whatever its outcome.
		idToTableMap.remove(id);
		
	}
	
	
	@Override
	public void renameTableElement(String idOld, String idNew){
		
		
		// An unknown old id issues no SQL at all.
		if (idToTableMap.containsKey(idOld)){
			
			// rename database table
			sqlQueryAssistant.execute("ALTER TABLE `" + idOld + "` RENAME TO `" +  idNew + "`");
			sqlQueryAssistant.closeConnection();

			// rename table container map key
			super.renameTableElement(idOld, idNew);
			
		}
		
	}
	
	
}
