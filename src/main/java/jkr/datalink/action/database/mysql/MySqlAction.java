/*
 * Fills the connection fields inherited from SqlAction with MySQL defaults: the driver, localhost
 * on port 3306, user root, and an empty database and password. It then builds the JDBC URL with
 * allowMultiQueries, so one string can carry several statements. Each action also gets a
 * MySqlQueryAssistant, except an assistant itself, because otherwise every assistant's constructor
 * would create another assistant without end.
 */
package jkr.datalink.action.database.mysql;

import jkr.datalink.action.database.SqlAction;
import jkr.datalink.iAction.database.mysql.IMySqlAction;

public class MySqlAction extends SqlAction implements IMySqlAction
{
	public MySqlAction()
	{
		// MySql database driver
		JDBC_DRIVER = "com.mysql.jdbc.Driver";
		host = "localhost";
		port = 3306;
		database = "";
		login = "root";
		password = "";
		isConnected = false;
		
		setDatabaseUrl();
		
		// sets the mySql assistant
		if ( !(this instanceof MySqlQueryAssistant) )
			sqlQueryAssistant = new MySqlQueryAssistant();		
	}
	
	/*
	 * Protected access methods
	 */
	
	@Override
	protected void setDatabaseUrl()
	{
		//  Database URL
		DATABASE_URL = "jdbc:mysql://" + host + ":" + port + "/" + 
			database + "?allowMultiQueries=true";
	}
	
}
