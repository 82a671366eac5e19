package torralia.finance.IFRS9.geq.iAction.load;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;

/**
 * Loads one account of one economic object from a file; getDates returns the dates found.
 */
public interface ILoadAccountDataAction {
	
	public List<Date> getDates();
	
	/** values of each account loaded, by date */
	public Map<AccountName, Map<Date,Double>> getAccountData();
	
	/** values of the accounts loaded at the given date */
	public Map<AccountName, Double> getAccountData(Date date);
	
	public void loadFinancialData(String filePathName, String ecoObjectId, String accountId, FinancialStatementType statementType);
}
