/*
 * Sets out a matcher that maps tabular data onto account names. The caller supplies an eps value
 * and a nested match map keyed first by string, then by AccountName, holding lists of string
 * lists. match turns a header row and a data grid into a new grid, and getMatches returns the
 * match map.
 */
package torralia.finance.FSTP.iLib.fsa.calculator;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;

public interface ICalculatorMatching {
	
	// 1. static
	public static String TOT_CURRENT_ASSETS = "Total Current Assets";
	public static String TOT_NONCURRENT_ASSETS = "Total Non-Current Assets";
	public static String TOT_ASSETS = "Total Assets";
	
	public static String TOT_CURRENT_LIAB = "Total Current Liabilities";
	public static String TOT_NONCURRENT_LIAB = "Total Non-Current Liabilities";
	public static String TOT_LIAB = "Total Liabilities";
	
	public static String TOT_EQUITY = "Total Equity";
	public static String STOCKHOLDER_EQUITY = "Stockholders' Equity";
	public static String TOTAL_CAPITAL = "Total Partnership Capital";
	public static String OTHER_NONCURRENT_LIAB = "Deferred Credits and Other Non-Current Liabilities";
		
	// 2. initiator
	public void setEps(Double eps);
	public void setMatchKeys(Map<String, Map<AccountName, List<List<String>>>> matchedKeys);
	
	// 3. matcher
	public Object[][] match(Object[] headers, Object[][] data);
	
	// 4. getters
	public Map<String, Map<AccountName, List<List<String>>>> getMatches();
}
