/*
 * Declares an account that also carries a string-keyed map of sample accounts, a per-key list of
 * statistic values and a key-to-entity-name map, each with a setter and a getter.
 */
package torralia.finance.FSTP.iLib.fsa.account.sample;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;

public interface IStatsAccount extends IAccount {

	public <A extends IAccount> void setSampleAccounts(Map<String, A> sampleAccounts);
	public void setStatsValues(Map<String, List<Double>> statsValues);
	public void setEntityNames(Map<String, String> entityNames);
	
	public <A extends IAccount> Map<String, A> getSampleAccounts();
	public Map<String, List<Double>> getStatsValues();
	public Map<String, String> getEntityNames();
		
}
