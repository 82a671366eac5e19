/*
 * Holds three insertion-ordered maps for a sample, beside the inherited Account state: sample
 * accounts by key, entity names by key, and lists of statistic values by key. Each setter assigns
 * the caller's map itself rather than a copy. Each getter returns the held map, so changes made
 * through either side are shared.
 */
package torralia.finance.FSTP.lib.fsa.account.sample;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;
import torralia.finance.FSTP.lib.fsa.account.Account;

/*
 * Sample accounts with statistics
 */
public class StatsAccount extends Account implements IStatsAccount {

	// (1) list of sample accounts
	private Map<String, IAccount> sampleAccounts = new LinkedHashMap<>();
	// (2) list of entities
	private Map<String, String> entityNames = new LinkedHashMap<>();
	// (3) statistics values list (sample)
	private Map<String, List<Double>> statsValues = new LinkedHashMap<>();
	
	/**
	 * @param financialStatement
	 * @param level in financial statement structure
	 */
	public StatsAccount(IFinancialStatement financialStatement, int level) {
		super(financialStatement, level);
	}

	/**
	 * The unchecked cast only relabels the generic type. getSampleAccounts later casts the map to
	 * whatever element type the caller asks for, and a mismatch only shows up when an element is
	 * used.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <A extends IAccount> void setSampleAccounts(Map<String, A> sampleAccounts) {
		this.sampleAccounts = (Map<String, IAccount>)sampleAccounts;
	}

	@Override
	public void setStatsValues(Map<String, List<Double>> statsValues) {
		this.statsValues = statsValues;
	}
	
	@Override
	public void setEntityNames(Map<String, String> entityNames) {
		this.entityNames = entityNames;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <A extends IAccount> Map<String, A> getSampleAccounts() {
		return (Map<String, A>)sampleAccounts;
	}

	@Override
	public Map<String, List<Double>> getStatsValues() {
		return statsValues;
	}
	
	@Override
	public Map<String, String> getEntityNames() {
		return entityNames;
	}
	
}
