/*
 * Sets out turning the nested match map into rows of strings, either for a list of models or for a
 * single one.
 */
package torralia.finance.FSTP.iLib.fsa.converter;

import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;

public interface IConverterMatching {
	
	public List<List<String>> matchesToArray(Map<String, Map<AccountName, List<List<String>>>> matches, List<String> models);
	public List<List<String>> matchesToArray(Map<String, Map<AccountName, List<List<String>>>> matches, String model);
}
