package jkr.datalink.lib.database;

import jkr.datalink.iLib.database.IMySqlConfig;

/**
 * Connection settings of a MySQL database: host, port, user (login), password, database and the
 * JDBC driver class.
 */
public class MySqlConfig implements IMySqlConfig {

	/**
	 * These defaults hold only with the no-argument constructor. The full constructor replaces
	 * host and port but keeps the default driver.
	 */
	private String host = "127.0.0.1";
	private int port = 3306;
	private String login;
	private String password;
	private String database;
	private String driver = "com.mysql.jdbc.Driver";

	public MySqlConfig() {
	}

	public MySqlConfig(String host, int port, String login, String password, String database) {
		this.host = host;
		this.port = port;
		this.login = login;
		this.password = password;
		this.database = database;
	}

	@Override
	public void setHost(String host) {
		this.host = host;
	}

	@Override
	public void setLogin(String login) {
		this.login = login;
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
	public void setPort(int port) {
		this.port = port;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public String getLogin() {
		return login;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getDatabase() {
		return database;
	}

	@Override
	public int getPort() {
		return port;
	}

	public String getDriver() {
		return driver;
	}

	@Override
	public String toString() {
		return login + "@" + host + ":" + port + "/" + database;
	}

}
