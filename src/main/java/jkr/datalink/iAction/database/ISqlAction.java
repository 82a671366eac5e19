/*
 * Describes a SQL database wrapper. Callers first set host, port, database, login and password,
 * then call openConnection, run statements, and read the result set, its metadata or its rows as
 * string lists. The KEY_ constants name configuration entries such as table name, primary key,
 * column types and rows per query.
 */
package jkr.datalink.iAction.database;

import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;

/**
 * This interface extends ActionListener to provide quick access for ActionEvent handling for
 * SQL database access.
 */
public interface ISqlAction extends ActionListener {
	
	String KEY_HOST = "host";
	String KEY_PORT = "port";
	String KEY_LOGIN = "login";
	String KEY_PASSWORD = "password";
	String KEY_DATABASE = "database";
	String KEY_TABLE_NAME = "table-name";
	String KEY_PRIMARY_KEY = "primary-key";
	String KEY_COL_TYPES = "col-types";
	String KEY_DATE_DEFAULT = "date-default";
	String KEY_ROWS_PER_QUERY = "rows-per-query";

	void setDatabase(String message);

	void setHost(String message);
	void setPort(String message);
	/**
	 * The port can be set as text or as an int, but getPort returns an int.
	 */
	void setPort(int portNumber);
	
	void setLogin(String message);
	void setPassword(String password);
	
	String getHost();
	int getPort();
	String getDatabaseName();
	String getLogin();
	String getPassword();

	/**
	 * Method to open a connection to the database server.
	 */
	void openConnection();

	void closeConnection();
	
	/**
	 * The query methods return nothing, so callers read results afterwards through getResultSet,
	 * getMetaData or extractDataFromResultSet.
	 */
	void executeQuery(String query);
	void execute(String query);
	boolean isConnected();
	
	ResultSetMetaData getMetaData();
	ResultSet getResultSet();
	List<List<String>> extractDataFromResultSet();
	
	void executeUpdate(String query);
}
