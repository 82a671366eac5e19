package torralia.finance.jmc.function.FSTP.fsa;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

/**
 * 
 * Build a table element with account data.
 *
 */
public class FunctionTableAccountData extends Function {

	/**
	 * 
	 * Constructor.
	 */
	public FunctionTableAccountData() {
		super();

	}

	@Override
	public Object evaluate() throws EvalException {

		// The first argument must implement IFinancialStatements; the title becomes the table
		// caption.
		IFinancialStatements data = (IFinancialStatements) args.get(0);
		String tableTitle = ((String) args.get(1));

		/** extract dates **/
		List<Date> dates = this.getDates(data);

		/** set accounts values **/
		List<String> accounts = new ArrayList<String>();
		List<List<String>> inputData = new ArrayList<List<String>>();
		// One column list is created for each date, so the table has one accounts column plus one
		// column per date.
		for (int year = 0; year < dates.size(); year++) {
			inputData.add(new ArrayList<String>());
		}

		/** initialize table and init. data **/
		ITableElement table = new AppTable<String>(tableTitle);
		table.addColum("accounts", accounts);
		// The year counter keeps each column aligned with its date, since inputData and dates have
		// the same length.
		int year = 0;
		for (List<String> yearlyData : inputData) {
			Date date = dates.get(year);
			table.addColum(FormatUtils.format(date), yearlyData);
			year++;
		}

		return table;
	}

	@Override
	public String getUsage() {
		return "ITableElement TABLEACCOUNTDATA(Map<AccountType, Map<AccountName, Map<Date, Double>>> data);";
	}

	@Override
	public String getDescription() {
		return "Return the table element for display purposes with the account data.";
	}
	
	/**
	 * 
	 * Returns the total values of the given accounts.
	 * 
	 * @param accountValues
	 * @return
	 */
	private Map<Date, Double> getTotalValues(Map<AccountName, Map<Date, Double>> accountValues) {
		
		/** get total values **/
		Map<Date, Double> totalValues = new LinkedHashMap<Date, Double>();
		// Sums the values across all accounts for each date; a date found in only some accounts is
		// totalled over those accounts alone. The map keeps dates in the order they are first
		// seen.
		for (Map<Date, Double> values : accountValues.values()) {
			
			/** add values **/
			for (Date date : values.keySet()) {
				
				/** create a new record **/
				if (!totalValues.containsKey(date)) {
					totalValues.put(date, 0.0);
				}
				
				/** add value **/
				double W = totalValues.get(date);
				// Unboxing fails if an account holds a null value for a date.
				double v = values.get(date);
				totalValues.put(date, (W + v));
			}
		}

		return totalValues;
	}
	
	/**
	 * 
	 * Returns the dates of the data; currently always an empty list.
	 * 
	 * @param data
	 * @return
	 */
	private List<Date> getDates(IFinancialStatements data) {
		
		List<Date> dates = new ArrayList<Date>();
		
		return dates;
	}

}
