/*
 * Describes a single financial statement. It holds its name, the agent it belongs to, reporting
 * dates and period labels, a units scale and a currency. Its accounts are reachable from a root
 * account and through a map keyed by AccountName, and its metrics sit in a map keyed by string.
 * The setters replace whole fields. The add methods take one date, one metric or one standard
 * account at a time.
 */
package torralia.finance.FSTP.iLib.fsa.account.statement;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;

/**
 * A FinancialStatement is an unordered list of IAccount
 *
 */
public interface IFinancialStatement{
  
	// 1. setters
	public void setName(String name); 
	public void setAgent(IAgent agent);
	public void setDates(List<Date> dates);
	public void setPeriods(List<String> periods);
	public void setUnits(Double units);
	public void setCurrency(String currency);
	
	public void addDate(Date date);
	public void addMetric(IMetric metric);
	public void addAccountStandard(IAccount account);
		
	// 2. getters
	public FinancialStatementType getType();
	public String getName();
	public IAgent getAgent();
	public List<Date> getDates();
	public List<String> getPeriods();
	public Double getUnits();
	public String getCurrency();
	public IAccount getRoot();
	public Map<AccountName, IAccount> getAccountsStandard();
	public Map<String, IMetric> getMetrics();
}
