/*
 * Copies a delimited text file into a MySQL table over JDBC. The setters supply the settings.
 * exportFile parses the file, fills in missing column names, creates the table and inserts every
 * row through one batch of REPLACE statements. Column selection, SQL types and cell conversion all
 * index the configured lists by file column position, so those lists must follow the file's column
 * order. createTable runs the same CREATE statement for the configured names alone.
 */
package jkr.parser.lib.jdata.actions.io.mysql;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iAction.database.mysql.IMySqlQueryAssistant;
import jkr.datalink.iLib.database.DataType;
import jkr.parser.lib.utils.table.TableParser;

/**
 * Exports a CSV table into a MySQL table: creates the table from the column names, SQL column
 * types and primary key columns, then writes the rows (a row with an existing key replaces it).
 * Columns of type SKIP are left out; a column without a type is VARCHAR(255). Date cells are read
 * with the format of the CSV column type (dd/MM/yyyy when none) and written as SQL dates.
 */
public class ExportToMySql {

	private String host = "127.0.0.1";
	private int port = 3306;
	private String user, password, database;
	private String tblName;
	private char delimiter = ',';
	private List<String> sqlColumnNames = new ArrayList<String>();
	private List<DataType> sqlColumnTypes = new ArrayList<DataType>();
	private List<DataType> csvColumnTypes = new ArrayList<DataType>();
	private List<Integer> sqlKeyColumnIndices = new ArrayList<Integer>();
	private IMySqlQueryAssistant mySqlQueryAssistant; // the assistant the owning action shares

	public void setMySqlQueryAssistant(IMySqlQueryAssistant mySqlQueryAssistant) {
		this.mySqlQueryAssistant = mySqlQueryAssistant;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	public void setTblName(String tblName) {
		this.tblName = tblName;
	}

	public void setSqlColumnNames(List<String> sqlColumnNames) {
		this.sqlColumnNames = sqlColumnNames == null ? new ArrayList<String>() : sqlColumnNames;
	}

	public void setSqlColumnTypes(List<DataType> sqlColumnTypes) {
		this.sqlColumnTypes = sqlColumnTypes == null ? new ArrayList<DataType>() : sqlColumnTypes;
	}

	public void setCsvColumnTypes(List<DataType> csvColumnTypes) {
		this.csvColumnTypes = csvColumnTypes == null ? new ArrayList<DataType>() : csvColumnTypes;
	}

	public void setSqlKeyColumnIndices(List<Integer> sqlKeyColumnIndices) {
		this.sqlKeyColumnIndices = sqlKeyColumnIndices;
	}

	/**
	 * Creates the table if it does not exist.
	 */
	public void createTable() {
		try (Connection con = getConnection(); Statement st = con.createStatement()) {
			// Errors are printed, not thrown, so the caller cannot tell that a create failed.
			st.executeUpdate(getCreateQuery(sqlColumnNames.size()));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the rows of the CSV file into the table, creating the table first if needed. With
	 * hasColNames the first line holds the column names, used where no SQL column names are set.
	 * Columns without a name are called C0, C1...
	 */
	public void exportFile(File csvFile, boolean hasColNames) throws IOException {
		List<String> lines = Files.readAllLines(csvFile.toPath(), StandardCharsets.UTF_8);
		List<List<String>> rows = new TableParser().parseLinesToRows(lines, delimiter);
		// The header is taken out of the data rows so it is never inserted; an empty file yields
		// no header.
		List<String> header = hasColNames && rows.size() > 0 ? rows.remove(0) : new ArrayList<String>();
		int ncols = 0;
		// The widest row sets the column count, and cells missing from shorter rows are later sent
		// as NULL.
		for (List<String> row : rows) ncols = Math.max(ncols, row.size());
		List<String> names = new ArrayList<String>(sqlColumnNames);
		// Configured names come first, and the remaining columns take the header name or "C" plus
		// the index; e.g. with two configured names and four columns but no header, the names end
		// with C2 and C3.
		for (int j = names.size(); j < ncols; j++) names.add(j < header.size() ? header.get(j) : "C" + j);
		List<String> _names = sqlColumnNames;
		// getCreateQuery reads the field, so the generated names are swapped in here, and the
		// finally block restores the configured list for later calls.
		sqlColumnNames = names;
		try (Connection con = getConnection()) {
			try (Statement st = con.createStatement()) {
				// IF NOT EXISTS leaves an existing table's columns unchanged.
				st.executeUpdate(getCreateQuery(ncols));
			}
			List<Integer> cols = getExportedColumns(ncols);
			// REPLACE deletes a row whose key matches and then inserts the new one; without a key,
			// every row is added.
			StringBuilder query = new StringBuilder("REPLACE INTO ").append(quote(tblName)).append(" (");
			StringBuilder values = new StringBuilder();
			for (int k = 0; k < cols.size(); k++) {
				query.append(k == 0 ? "" : ", ").append(quote(names.get(cols.get(k))));
				values.append(k == 0 ? "?" : ", ?");
			}
			query.append(") VALUES (").append(values).append(")");
			try (PreparedStatement ps = con.prepareStatement(query.toString())) {
				for (List<String> row : rows) {
					for (int k = 0; k < cols.size(); k++) {
						int j = cols.get(k);
						// JDBC parameters start at 1, hence k + 1; k counts the exported columns,
						// while j is the file column.
						ps.setObject(k + 1, toSqlValue(j < row.size() ? row.get(j) : "", j));
					}
					ps.addBatch();
				}
				ps.executeBatch();
			}
		} catch (SQLException e) {
			// The SQL failure is rethrown as an IOException that keeps the cause, unlike
			// createTable, which only prints it.
			throw new IOException("ExportToMySql: export of " + csvFile + " to " + tblName + " failed: "
					+ e.getMessage(), e);
		} finally {
			sqlColumnNames = _names;
		}
	}

	private Connection getConnection() throws SQLException {
		try {
			// Loading the class registers the driver with DriverManager; a missing driver surfaces
			// as an SQLException.
			Class.forName("com.mysql.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		return DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
	}

	private String getCreateQuery(int ncols) {
		StringBuilder query = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tblName)).append(" (");
		int k = 0;
		for (int j : getExportedColumns(ncols)) {
			query.append(k++ == 0 ? "" : ", ").append(quote(sqlColumnNames.get(j))).append(" ").append(getSqlType(j));
		}
		List<String> keys = new ArrayList<String>();
		// Key indices are file column positions; indices past the last name are dropped, and if
		// none remain, no PRIMARY KEY clause is added.
		for (int j : sqlKeyColumnIndices) {
			if (j < sqlColumnNames.size()) keys.add(quote(sqlColumnNames.get(j)));
		}
		if (keys.size() > 0) query.append(", PRIMARY KEY (").append(String.join(", ", keys)).append(")");
		return query.append(")").toString();
	}

	private List<Integer> getExportedColumns(int ncols) {
		List<Integer> cols = new ArrayList<Integer>();
		// The loop runs to the larger of the file width and the name count, so a named column with
		// no data still gets a column; only a SKIP type leaves a column out.
		for (int j = 0; j < Math.max(ncols, sqlColumnNames.size()); j++) {
			if (j < sqlColumnTypes.size() && sqlColumnTypes.get(j).getType() == DataType.SKIP) continue;
			cols.add(j);
		}
		return cols;
	}

	private String getSqlType(int j) {
		DataType type = j < sqlColumnTypes.size() ? sqlColumnTypes.get(j) : null;
		// A missing or UNDEF type, or a VARCHAR without parameters, becomes VARCHAR(255); FYEND is
		// stored as DataType.KEY_DATE.
		if (type == null || type.getType() == DataType.UNDEF) return "VARCHAR(255)";
		if (type.getType() == DataType.FYEND) return DataType.KEY_DATE;
		if (type.getType() == DataType.VARCHAR && type.getParameters().size() == 0) return "VARCHAR(255)";
		return type.getTypeLabel();
	}

	private Object toSqlValue(String x, int j) {
		// A blank cell becomes SQL NULL whatever the column type.
		if (x == null || x.trim().equals("")) return null;
		DataType type = j < sqlColumnTypes.size() ? sqlColumnTypes.get(j) : null;
		if (type != null && (type.getType() == DataType.DATE || type.getType() == DataType.FYEND)) {
			DataType csvType = j < csvColumnTypes.size() ? csvColumnTypes.get(j) : null;
			String fmt = csvType != null && csvType.getFormat() != null ? csvType.getFormat() : "dd/MM/yyyy";
			try {
				return new java.sql.Date(new SimpleDateFormat(fmt).parse(x.trim()).getTime());
			} catch (ParseException e) {
				// Text that does not match the date pattern is sent trimmed, as other values are,
				// and the server converts it or rejects it.
				return x.trim();
			}
		}
		return x.trim();
	}

	private String quote(String name) {
		// Backticks inside a name are doubled, e.g. my`col becomes `my``col`.
		return "`" + name.replace("`", "``") + "`";
	}

}
