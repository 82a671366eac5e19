/*
 * Sets out building financial statements from raw per-period account values and a string-keyed
 * account map. It also maps a statement onto a standard template, copies statements, counts a
 * statement's accounts and groups statements into a set keyed by FinancialStatementType.
 */
package torralia.finance.FSTP.iLib.fsa.factory;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatements;

public interface IFactoryAccounts extends IFactory {
	
	// 1. static
	public static String KEY_ACCOUNT_DESCRIPTION = "account-name";
	public static String KEY_ACCOUNT_ID = "account-id";
	public static String KEY_IS_INTERCOMPANY = "is-intercompany";
	public static String KEY_RECEIVED_FROM = "received-from";
	public static String KEY_PAID_TO = "paid-to";
		
	// 2. methods
	
	public IFinancialStatement buildFinancialStatement(String name, String currency, List<Date> dates, List<String> periods, List<List<Double>> rawAccounts, 
			Map<String, Object> mapAccounts, Map<String, Number> periodsFrequency,
			Double units, Double taxRate, String newCurrency);
	
	/**
	 * Returns nothing, so it works on the statement it is given, guided by the template map.
	 */
	public void buildStandardFinancialStatement(IFinancialStatement statements, Map<String, String> templateStatement);
	
	public IFinancialStatements buildStatements(List<IFinancialStatement> statements);
	
	public IFinancialStatement copyStatement(IFinancialStatement statement);
	
	public int getAccountCount(IFinancialStatement statement);
		
	// 3. getters
	@Override
	public IFactoryLogs getLogs();	
	
}
