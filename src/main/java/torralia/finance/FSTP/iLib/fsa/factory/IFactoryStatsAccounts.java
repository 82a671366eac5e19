/*
 * Builds string-keyed stats accounts from a header row, account and sector key arrays, and a grid
 * of values.
 */
package torralia.finance.FSTP.iLib.fsa.factory;

import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

public interface IFactoryStatsAccounts {
	
	// 1. methods
	public Map<String, IStatsAccount> buildAccounts(Object[] headers, Object[] keysAccount, Object[] keysSector, Object[][] valuesAccounts);
}
