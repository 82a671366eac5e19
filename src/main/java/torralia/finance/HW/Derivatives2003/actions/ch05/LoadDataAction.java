/*
 * Loads forward rates from a database table into parallel display lists and a date-to-rate map
 * when the panel's data source asks for it. actionPerformed reads the source choice, then
 * setDatabaseParameters copies the connection settings from the panel into the shared dbCatalog
 * and builds the table name. loadForwardRateData must run after it, because it queries that name
 * through sqlQueryAssistant. The parsed map is handed back to parametersItem as the "forwardRates"
 * field.
 */
package torralia.finance.HW.Derivatives2003.actions.ch05;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iActions.ch05.ILoadDataAction;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.datalink.iAction.database.ISqlQueryAssistant;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.IDbCatalog;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public class LoadDataAction implements ILoadDataAction {

	private IParametersItem parametersItem;
	private IDbCatalog dbCatalog;
	private ISqlQueryAssistant sqlQueryAssistant;

	@TableContainer ITableContainer tableDataContainer;
	/**
	 * Holds each loaded date as dd/MM/yyyy, one entry per row that parsed, aligned by position
	 * with forwardRates.
	 */
	@TableEntry(colName="date (dd/mm/yyyy)", tableNameList="forward rates") List<String> forwardDates;
	/**
	 * Holds the rate text as read, not divided by 100, so the table shows the database value.
	 */
	@TableEntry(colName="rate", tableNameList="forward rates") List<String> forwardRates;

	private String host;
	private String user;
	private String password;
	private String database;
	private String tableName;
	private String tableDate;
	private String tableFreq;
	private String iFormat;
	private int port;
	private String dataSource;

	/**
	 * Holds the rates scaled to decimals, keyed by date in result-set order; a repeated date keeps
	 * only its last rate here.
	 */
	private Map<Date,Double> forwardRatesMap;
	
	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;
	}

	@Override
	public void setDbCatalog(IDbCatalog dbCatalog) {
		this.dbCatalog = dbCatalog;
	}

	@Override
	public void setSqlQueryAssistant(ISqlQueryAssistant sqlQueryAssistant) {
		this.sqlQueryAssistant = sqlQueryAssistant;
	}

	
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// The match is case-insensitive, and a value containing "copy" skips loading even if
			// it also contains "database". Any failure, such as a missing attribute or a bad port,
			// is printed and leaves earlier loaded data as it was.
			dataSource = ((String) parametersItem.getAttribute("dataSource")).toLowerCase();
			if ( !dataSource.contains("copy") ) {
				if ( dataSource.contains("database") ) {
					setDatabaseParameters();
					loadForwardRateData();
				}
			}
		}
		catch ( Exception e) {
			e.printStackTrace();
		}
	}

	private void setDatabaseParameters() {
		// get from panel
		String host_port = (String) parametersItem.getAttribute("dataSource.@panel.host");
		// Splits at the first colon: "dbhost:3307" gives host "dbhost" and port 3307, while
		// "dbhost" alone falls back to port 3306.
		int index = host_port.indexOf(":");
		if ( index >= 0 ) {
			host = host_port.substring(0, index);
			port = Integer.parseInt(host_port.substring(index + 1));
		}
		else {
			host = host_port; port = 3306;
		}
		user = (String) parametersItem.getAttribute("dataSource.@panel.user");
		password = (String) parametersItem.getAttribute("dataSource.@panel.password");
		database = (String) parametersItem.getAttribute("dataSource.@panel.database");
		// set db Catalog
		dbCatalog.setHost(host);
		dbCatalog.setPort(port);
		dbCatalog.setUser(user);
		dbCatalog.setPassword(password);
		dbCatalog.setDatabase(database);
		dbCatalog.setTableContainer();
		// table name
		tableDate = (String) parametersItem.getAttribute("dataSource.@panel.iRateDate");
		tableFreq = (String) parametersItem.getAttribute("dataSource.@panel.iRateFrequency");
		// Any frequency containing "Q" gives the suffix "_Q", and anything else gives "_SA", so
		// date "rates" with frequency "Q" reads table "rates_Q".
		tableName = tableDate + "_" + ( tableFreq.contains("Q") ? "Q" : "SA" );
	}

	
	private void loadForwardRateData() {
		// database query; backticks in the table name are escaped
		String 	query = "SELECT * FROM `" + tableName.replace("`", "``") + "`";
		sqlQueryAssistant.executeQuery(query);
		List<List<String>> data = sqlQueryAssistant.extractDataFromResultSet();
		// forward rate
		forwardRatesMap = new LinkedHashMap<Date,Double>();
		forwardDates = new ArrayList<String>();
		forwardRates = new ArrayList<String>();
		DateFormat d1Format = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat d2Format = new SimpleDateFormat("dd/MM/yyyy");
		iFormat = (String) parametersItem.getAttribute("dataSource.@panel.iRateFormat");
		// Each row needs the date in column 0 as yyyy-MM-dd and the rate in column 1. A row that
		// fails to parse is printed and skipped before anything is added, which keeps the two
		// lists and the map in step.
		for ( List<String> row : data ) {
			try {
				String 		sDate = row.get(0).trim();
				String 		sRate = row.get(1).trim();
				Date 		d = d1Format.parse(sDate);
			    // With a format containing "%", "5.25" becomes 0.0525; otherwise the number is
			    // kept as is.
			    Double 		r = Double.parseDouble(sRate) / ( iFormat.contains("%") ? 100 : 1 );
			    forwardDates.add( d2Format.format(d) );
			    forwardRates.add( sRate );
				forwardRatesMap.put(d,r);
			}
			catch (Exception e) { e.printStackTrace(); }
		}
		parametersItem.setField("forwardRates", forwardRatesMap);
	}
	
}
