/*
 * Declares paired setters and getters for MySQL connection settings: host, login, password,
 * database name and an integer port.
 */
package jkr.datalink.iLib.database;

public interface IMySqlConfig {
	
	void setHost(String host);
	
	void setLogin(String login);
	
	void setPassword(String password);
	
	void setDatabase(String database);
	
	void setPort(int port);
	
	String getHost();
	
	String getLogin();
	
	String getPassword();
	
	String getDatabase();
	
	int getPort();
}
