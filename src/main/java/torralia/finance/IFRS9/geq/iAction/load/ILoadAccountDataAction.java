package torralia.finance.IFRS9.geq.iAction.load;

import java.util.Date;
import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;

/**
 * Loads one account of one economic object from a file; getDates returns the dates found.
 */
public interface ILoadAccountDataAction {
	
	public List<Date> getDates();
	
	public void loadFinancialData(String filePathName, String ecoObjectId, String accountId, FinancialStatementType statementType);
}
