/*
 * Sets out summary statistics for stats accounts. They can be computed for a whole map of
 * accounts, for one account with several percentile names, or for one account with a single name.
 */
package torralia.finance.FSTP.iLib.fsa.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.sample.IStatsAccount;

public interface ICalculatorStatsAccounts {
	
	// 1. static
	public static String STATS_MIN = "Minimum";	
	public static String STATS_LQ = "Lower Quartile";
	public static String STATS_MEDIAN = "Median";
	public static String STATS_AVG = "Average";
	public static String STATS_UQ = "Upper Quartile";
	public static String STATS_MAX = "Maximum";
	
	// 2. stats calculator 
	public void stats(Map<String, IStatsAccount> statsAccounts, List<String> percentiles);
	public void stats(IStatsAccount statsAccount, List<String> percentiles);
	public void stats(IStatsAccount statsAccount, String percentile);
}
