/*
 * Parses nested string-to-string match definitions into the map, keyed by string and then by
 * AccountName, that getMatches returns.
 */
package torralia.finance.FSTP.iLib.fsa.factory;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;

public interface IFactoryMatching {

	// 1. parser
	public void parseMatches(Map<String, Map<String, String>> matches);
		
	// 2. getters
	public Map<String, Map <AccountName, List<List<String>>>> getMatches();
}
