/*
 * Sets out laying out stats accounts as rows of objects for the named statistics, across a given
 * number of columns.
 */
package torralia.finance.FSTP.iLib.fsa.converter;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

public interface IConverterStatsAccount {
	
	public List<List<Object>> accountsToArray(Map<String, IStatsAccount> statsAccounts, List<String> statsNames, int columns);
	
}
