/*
 * Holds one financial statement's data: name, owning agent, type, units, currency, period dates
 * and labels, a root account, standard accounts keyed by AccountName, and metrics keyed by name.
 * The no-argument constructor sets the type to UNDEF and creates the root as an Account at level
 * -1 that links back to this statement. The typed constructor runs that constructor first and then
 * replaces the type. Setters and getters hand over the lists and maps themselves, not copies.
 */
package torralia.finance.FSTP.lib.fsa.account.statement;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.metrics.IMetric;
import torralia.finance.FSTP.iLib.fsa.account.statement.FinancialStatementType;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.lib.fsa.account.Account;
import torralia.finance.IFRS9.geq.iLib.agent.IAgent;

/*
 * Financial statement current (all) types 
 */
public class FinancialStatement implements IFinancialStatement {

	/* Statement name */
	protected String name;
	
	/* Statement agent [back link] */
	protected IAgent agent;
	
	/* Statement type specified at creation */
	protected FinancialStatementType type;
	
	/* Units [currency price units] */
	protected Double units = 1.;
	
	/* Currency [USD|EUR|GBP|...]*/
	protected String currency;
	
	/* Period dates in estimation sequence */
	protected List<Date> dates = new ArrayList<>(); // dates for values of period accounts
	/**
	 * Period labels are kept apart from dates, and nothing here keeps the two lists the same
	 * length.
	 */
	protected List<String> periods = new ArrayList<>();
	
	/* Root account of main financial statement structure */
	protected IAccount root;
	
	/* List of standard accounts */ //all levels accounts
	protected Map<AccountName, IAccount> accountsStandard; 
	
	/* Metrics list */
	protected Map<String, IMetric> metrics = new LinkedHashMap<>(); // iterating in insertion order!!!
	
	public FinancialStatement() {
		accountsStandard = new LinkedHashMap<>(); // iterating in insertion order!!!
		type = FinancialStatementType.UNDEF;
		// The root is created in the constructor, so getRoot on a new statement never returns
		// null.
		root = new Account(this, -1);
	}
	
	/**
	 * @param type
	 */
	public FinancialStatement(FinancialStatementType type) {
		// Runs the default constructor first so that accountsStandard and root exist before the
		// type is overwritten.
		this();
		this.type = type;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public void setAgent(IAgent agent) {
		this.agent = agent;
	}
	
	@Override
	public void setDates(List<Date> dates) {
		// The list is replaced, not copied, so later addDate calls append to the caller's list.
		// Passing null makes addDate throw NullPointerException.
		this.dates = dates;
	}
	
	@Override
	public void setPeriods(List<String> periods) {
		this.periods = periods;
	}

	@Override
	public void setUnits(Double units) {
		this.units = units;
	}

	@Override
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	@Override
	public void addDate(Date date) {
		this.dates.add(date);
	}

	@Override
	public void addMetric(IMetric metric) {
		// Keyed by getName, so adding a metric with an existing name replaces the earlier one but
		// keeps its original place in iteration order.
		this.metrics.put(metric.getName(), metric);
	}

	@Override
	public void addAccountStandard(IAccount account) {
		// Keyed by AccountName, so a second account with the same name replaces the first but
		// keeps its original position.
		this.accountsStandard.put(account.getAccountName(), account);
	}
	
	@Override
	public FinancialStatementType getType() {
		return type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IAgent getAgent() {
		return agent;
	}

	@Override
	public List<Date> getDates() {
		return dates;
	}

	@Override
	public List<String> getPeriods() {
		return periods;
	}

	@Override
	public Double getUnits() {
		return units;
	}

	@Override
	public String getCurrency() {
		return currency;
	}

	@Override
	public IAccount getRoot() {
		return root;
	}

	@Override
	public Map<AccountName, IAccount> getAccountsStandard() {
		return accountsStandard;
	}

	@Override
	public Map<String, IMetric> getMetrics() {
		return metrics;
	}
	
}
