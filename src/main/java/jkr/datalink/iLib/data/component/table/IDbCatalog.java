/*
 * Describes a table container whose tables come from a database catalog; it carries connection
 * settings (host, port, user, password, database name) plus an SQL query helper.
 */
package jkr.datalink.iLib.data.component.table;

import jkr.datalink.iAction.database.ISqlQueryAssistant;

/**
 * DB 카탈로그를 통해 ITableContainer를 구성함.
 *
 */
public interface IDbCatalog extends ITableContainer {
	
	void setHost(String host);

	void setPort(int port);

	void setUser(String user);

	void setPassword(String password);

	void setDatabase(String database);

	void setSqlQueryAssistant(ISqlQueryAssistant sqlQueryAssistant);

	String getDatabase();

	String getPassword();

	String getUser();

	int getPort();

	String getHost();
}
