/*
 * Sets out a calculator that works on a balance sheet and a profit-and-loss statement, given
 * together with an eps value. It adjusts their accounts, or projects them onto prediction dates,
 * from matched values, keys, models and a model-key map. The resulting two statements are read
 * back through the getters, since both operations return nothing.
 */
package torralia.finance.FSTP.iLib.fsa.calculator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

public interface ICalculatorAccountingModel {

	// 1. static
	public static String KEY_ADD = "ADD";
	public static String KEY_REPLACE = "REPLACE";
	public static String KEY_GR = "GR";
	
	// 2. setters
	public void set(IFinancialStatement balanceSheet, IFinancialStatement profitAndLoss, Double eps);	
	public void adjustAccounts(List<String> matchedValues, List<String> matchedKeys, List<List<Object>> matchedModels, Map<String, String> modelKeys);
	public void projectAccounts(List<String> matchedValues, List<String> matchedKeys, List<List<Object>> matchedModels, 
			Map<String, String> modelKeys, List<Date> predictionDates);
		
	// 3. getters
	public IFinancialStatement getBalanceSheet();
	public IFinancialStatement getProfitAndLoss();
	
}
