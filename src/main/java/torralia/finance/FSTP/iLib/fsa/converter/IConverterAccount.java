/*
 * Sets out the flattening of accounts into rows of objects. The source can be a whole statement,
 * or a map of accounts with dates, periods, period frequencies and column positions. Ratios can
 * also be flattened, with frequency, date-position and ratio-name maps.
 */
package torralia.finance.FSTP.iLib.fsa.converter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.IAccount;
import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;
import torralia.finance.FSTP.iLib.fsa.account.statement.IFinancialStatement;

public interface IConverterAccount {
	
	public List<List<Object>> accountsToArray(IFinancialStatement statement, Map<String, Integer> periodsFrequency);
	/**
	 * The generic parameter lets a map of any IAccount subtype be passed without a cast.
	 */
	public <A extends IAccount> List<List<Object>> accountsToArray(List<Date> dates, List<String> periods, Map<String, A> accounts, Map<String, Integer> periodsFrequency, Map<String, Integer> columns);
	public List<List<Object>> ratiosToArray(List<Date> dates, List<String> periods, Map<String, IRatio> ratios, Map<String, Integer> periodsFrequency, Map<String, Integer> periodsDates, Map<String, Integer> ratiosNames);
}
