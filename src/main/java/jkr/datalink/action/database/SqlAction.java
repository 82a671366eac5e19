/*
 * Holds JDBC connection settings plus the shared connection, statement and last query result for
 * database actions, and leaves building the connection URL to subclasses through setDatabaseUrl.
 * The host, port and database setters rebuild the URL at once and, like the login and password
 * setters, pass the value on to the query assistant when one is set. Query methods open the
 * connection lazily while isConnected is false. execute and executeUpdate close it afterwards,
 * while executeQuery leaves it open so extractDataFromResultSet can read resultSet and metaData.
 */
package jkr.datalink.action.database;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iAction.database.ISqlAction;
import jkr.datalink.iAction.database.ISqlQueryAssistant;

public abstract class SqlAction implements ISqlAction {
    /**
     * Defaults that stay in use until a subclass constructor or setDatabaseUrl replaces them.
     */
    protected String JDBC_DRIVER = "com.mysql.jdbc.Driver";
    protected String DATABASE_URL = "jdbc:mysql://localhost:3306/stats";
    protected Connection connection = null;
    protected Statement statement = null;
    protected ResultSet resultSet = null;
    protected ResultSetMetaData metaData = null;
    // connection information
    protected String host, database, login, password;
    protected int port;
    /**
     * Becomes true only when both the connection and its statement were created, so a failed open
     * makes the next query try again.
     */
    protected boolean isConnected;
    // assistant that receives the same connection settings
    protected ISqlQueryAssistant sqlQueryAssistant;

    @Override
    public void setDatabase(String database) {
        this.database = database;
        setDatabaseUrl();
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setDatabase(database);
    }


    @Override
    public void setHost(String host) {
        this.host = host;
        setDatabaseUrl();
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setHost(host);
    }

    @Override
    public void setPort(String port) {
        // A non-numeric string makes parseInt throw before the URL or the assistant is touched.
        this.port = Integer.parseInt(port);
        setDatabaseUrl();
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setPort(port);
    }

    @Override
    public void setPort(int port) {
        this.port = port;
        setDatabaseUrl();
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setPort(port);
    }

    @Override
    public void setLogin(String login) {
        this.login = login;
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setLogin(login);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        if(sqlQueryAssistant!=null) sqlQueryAssistant.setPassword(password);
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public String getDatabaseName() {
        return database;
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
    public ResultSetMetaData getMetaData() {
        return metaData;
    }

    @Override
    public ResultSet getResultSet() {
        return resultSet;
    }

    @Override
    public void openConnection() {
        try {
            // Loading the driver class by name registers it with DriverManager before the
            // connection is requested.
            Class.forName(JDBC_DRIVER);
            connection = DriverManager.getConnection( DATABASE_URL, login, password );
            statement = connection.createStatement();
            // If either step above throws, the exception is printed and isConnected keeps its
            // previous value.
            isConnected = true;
        }
        catch ( ClassNotFoundException notFoundException ) {
            notFoundException.printStackTrace();
        }
        catch ( SQLException sqlException ) {
            sqlException.printStackTrace();
        }
    }

    @Override
    public void closeConnection() {
        try {
            if(resultSet!=null) resultSet.close();
            statement.close();
            connection.close();
            isConnected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeQuery(String query) {
        try {
            if(!isConnected) openConnection();
            // The statement is still null when the very first open failed, so the query is skipped
            // rather than run.
            if(statement!=null) {
                resultSet = statement.executeQuery(adjustQuery(query));
                // The connection stays open here because the result set can only be read while its
                // statement is alive.
                metaData = resultSet.getMetaData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String query) {
        try {
            if(!isConnected) openConnection();
            if(statement!=null) {
                statement.execute(adjustQuery(query));
                // Each execute closes the connection, so the next call opens a new one.
                closeConnection();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeUpdate(String query) {
        try {
            if(!isConnected) openConnection();
            if(statement!=null) {
                statement.executeUpdate(adjustQuery(query));
                closeConnection();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return isConnected;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
    }

    @Override
    public List<List<String>> extractDataFromResultSet() {
        // Reads the rows still ahead of the cursor in the last executeQuery result, using 1-based
        // column indices. Values are turned into text by string concatenation, so a row (1, NULL)
        // becomes ["1", "null"]. The cursor ends after the last row.
        List<List<String>> dataList = new ArrayList<List<String>>();
        try {
            int numberOfColumns = metaData.getColumnCount();
            while(resultSet.next()) {
                List<String> rowList = new ArrayList<String>();
                for (int i = 1; i <= numberOfColumns; i++) {
                    rowList.add(""+resultSet.getObject(i));
                }
                dataList.add(rowList);
            }
        }
        catch ( SQLException sqlException ) {
            // On error the rows read so far are still returned.
            System.out.println("jkr.datalink.lib.action.MySqlAction.extractDataFromResultSet() SQLException: "+sqlException.getMessage());
        }
        return dataList;
    }

    protected String adjustQuery(String queryCurr) {
        // Turns HTML-escaped comparisons back into operators, e.g. "a &gt; 1" becomes "a > 1".
        if(queryCurr.contains("&gt;")) queryCurr = queryCurr.replaceAll("&gt;", ">");
        if(queryCurr.contains("&lt;")) queryCurr = queryCurr.replaceAll("&lt;", "<");
        return queryCurr;
    }

    /**
     * Must rebuild DATABASE_URL from the current fields, because every host, port and database
     * setter calls it.
     */
    protected abstract void setDatabaseUrl();
}
