/*
 * Reads a CSV of financial statement values into per-account, per-date maps. Header rows supply
 * dates from column 2 onward, and value rows name an account in column 1 followed by numbers
 * aligned to those date columns. A header row may appear more than once; each one replaces the
 * column layout for the rows after it. Results are read back through getDates and the two
 * getAccountData methods after loadFinancialData.
 */
package torralia.finance.IFRS9.geq.action.load;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.IFRS9.geq.iAction.load.ILoadAccountDataAction;

import jkr.core.utils.data.DateUtils;
import jkr.core.utils.resolver.PathResolver;

public class LoadAccountDataAction implements ILoadAccountDataAction {
	/**
	 * Pattern used to parse every header date cell.
	 */
	private String dateFormat = "dd-MMM-yyyy";
	/**
	 * Header dates with blank cells left out; also the dates seeded with 0.0 for each new account.
	 */
	private List<Date> dates;
	/**
	 * One slot per column from column 2, null for blank header cells, used to place each value in
	 * its column.
	 */
	private List<Date> dateColumns;
	/**
	 * Accounts are kept in first-seen order; repeated rows for one account are summed into the
	 * same inner map.
	 */
	private Map<AccountName, Map<Date,Double>> accountData;
	
	public List<Date> getDates() {
		return this.dates;
	}
	
	public Map<AccountName, Map<Date,Double>> getAccountData() {
		return this.accountData;
	}
	
	/**
	 * Takes a one-date snapshot. Accounts with no entry for that date are left out, but those
	 * holding a seeded 0.0 are included.
	 */
	public Map<AccountName, Double> getAccountData(Date date) {
		Map<AccountName, Double> values = new LinkedHashMap<>();
		for (AccountName accountName : this.accountData.keySet()) {
			Double v = this.accountData.get(accountName).get(date);
			if (v != null)
				values.put(accountName, v);
		}
		return values;
	}
	
	public void loadFinancialData(String baseFolderPath, 
		String relFolderPath, String fileName, FinancialStatementType type) {
		// Reset before the existence check, so a missing file leaves empty results rather than
		// those of an earlier load.
		this.dates = new LinkedList<>();
		this.dateColumns = new LinkedList<>();
		this.accountData = new LinkedHashMap<>();
		
		String csvFilePath = PathResolver.concatPaths(baseFolderPath, relFolderPath, fileName);
		File csvFile = new File(csvFilePath);
		
		if (csvFile.exists()) {
			try {
				BufferedReader is = new BufferedReader(new FileReader(csvFile));
				
				String sLine = null; 
				while ((sLine = is.readLine()) != null) {
					// split drops trailing empty strings, so trailing blank cells shorten the row;
					// rows with fewer than three cells are ignored.
					String[] aLine = sLine.split(",");
					if (aLine.length >= 3) {
						
						// check if it is header line (i.e. analysis date)
						if (isDateLine(aLine)) {
							this.dates = this.getDates(aLine);
							this.dateColumns = this.getDateColumns(aLine);
							continue;
						}
												
						// check if it is value line (i.e. financial values)
						if (isValueLine(aLine, type)) {
							AccountName accountName = AccountName.getAccountName(aLine[1].trim());
							if (!this.accountData.containsKey(accountName))
								this.accountData.put(accountName, getDefaultValues());
							Map<Date,Double> values = this.accountData.get(accountName);
							// E.g. header ",,31-Dec-2020,,31-Dec-2021" gives columns [d1, null,
							// d2]; row "x,A,100,,50" puts 100 at d1 and 50 at d2.
							for (int i=2; i<aLine.length && i-2<this.dateColumns.size(); i++) {
								Date date = this.dateColumns.get(i-2);
								if (date != null && !aLine[i].trim().equals(""))
									addValue(values, date, Double.parseDouble(aLine[i].trim()));
							}
						}
						
						// check if it is value line (i.e. total assets: balance sheet)
						if (!aLine[1].trim().equals("")) {							
						}
					}
				}
				
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}		
	}
	
	/**
	 * Blank cells are tolerated; only a non-blank cell that fails to parse as a date rejects the
	 * row.
	 */
	private boolean isDateLine(String[] line) {
		int n = line.length;
		
		if (n >= 3) {
			boolean isDate = true;
			
			for (int i=2; i<n; i++) {
				String iLine = line[i].trim();
				if (!iLine.equals("")) {
					Date date = DateUtils.convertDateCsvToJava(iLine, this.dateFormat);
					if (date == null) {
						isDate = false;
						break;
					}
				}
			}
			
			return isDate;
		} else
			return false;
	}
	
	/**
	 * Requires column 1 to name a known account (not UNDEF) and every non-blank cell from column 2
	 * to parse as a number.
	 */
	private boolean isValueLine(String[] line, FinancialStatementType statementType) {
		int n = line.length;
		
		if (n >= 3) {
			String account = line[1].trim();
			AccountName accountName = AccountName.getAccountName(account);
			if (accountName != AccountName.UNDEF) {
				boolean isValueLine = true;

				for (int i=2; i<n; i++) {
					String iLine = line[i].trim();
					if (!iLine.equals("")) {
						try {
							Double.parseDouble(iLine);
						} catch (NumberFormatException e) {
							isValueLine = false;
							break;
						}
					}
				}
			
				return isValueLine;
			} else 
				return false;
		} else
			return false;
	}
		
	/**
	 * Blank cells are skipped, so date positions may not match column positions when a header has
	 * gaps; values are placed by getDateColumns.
	 */
	private List<Date> getDates(String[] line) {
		List<Date> dates = new LinkedList<>();
		
		for (int i=2; i<line.length; i++) {
			String iLine = line[i].trim();
			if (!iLine.equals("")) {
				Date date = DateUtils.convertDateCsvToJava(iLine, this.dateFormat);
				dates.add(date);
			}
		}
		
		return dates;
	}
	
	/**
	 * One entry per column from column 2 onward, null where the header cell is blank.
	 */
	private List<Date> getDateColumns(String[] line) {
		List<Date> columns = new LinkedList<>();
		for (int i=2; i<line.length; i++) {
			String iLine = line[i].trim();
			columns.add(iLine.equals("") ? null : DateUtils.convertDateCsvToJava(iLine, this.dateFormat));
		}
		return columns;
	}
	
	/**
	 * Sums repeated values, e.g. an account on two rows with 100 and 20 for one date ends with
	 * 120; the first value also adds onto the seeded 0.0.
	 */
	private void addValue(Map<Date,Double> values, Date date, Double v) {
		if (values.containsKey(date)) {
			values.put(date, v + values.get(date));
		} else {
			values.put(date, v);
		}
	}
	
	/**
	 * Starts an account with 0.0 for each header date, so it has an entry for every date even when
	 * its row has blank cells.
	 */
	private Map<Date,Double> getDefaultValues() {
		Map<Date,Double> values = new LinkedHashMap<>();
		for (Date date : this.dates) 
			values.put(date, 0.0);
		
		return values;
	}
}
