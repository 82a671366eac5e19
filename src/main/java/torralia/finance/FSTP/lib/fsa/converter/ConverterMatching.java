package torralia.finance.FSTP.lib.fsa.converter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.converter.IConverterMatching;

/**
 * This class <code>ConverterMatching</code> makes conversions of different objects to arrays (2D), which 
 * can be easily exported as Excel files.
 * 
 */
public class ConverterMatching implements IConverterMatching {


	/**
	 * Converts names of standard accounts and their matches into 2D array (table)
	 *
	 * @param matches a map of a map of standards accounts and their matches
	 * 
	 * @param keys, names of financial statements, select accounts from a given statement, use empty string to specify all elements
	 * 
	 * @return a list of a record with name of a standard account and joint account in keys
	 */
	@Override
	public List<List<String>> matchesToArray(Map<String, Map<AccountName, List<List<String>>>> matches, List<String> keys){
		
		List<List<String>> out = new ArrayList<>();
		for (String key: keys) {
			List<List<String>> _out = matchesToArray(matches, key);
			for (List<String> _row: _out) out.add(_row);
		}
		return out;
	}
	
	/**
	 * Converts names of standard accounts and their matches into 2D array (table)
	 *
	 * @param matches a map of a map of standards accounts and their matches
	 * 
	 * @param key, names of financial statements, select accounts from a given statement, use empty string to specify all elements
	 * 
	 * @return a list of a record with name of a standard account and joint account in keys
	 */
	@Override
	public List<List<String>> matchesToArray(Map<String, Map<AccountName, List<List<String>>>> matches, String key) {	

		List<List<String>> out = new ArrayList<>();

		// A statement key with no entry in the map contributes no rows at all.
		Map<AccountName, List<List<String>>> _matches = matches.get(key);
		if (_matches != null) {
			
			for (AccountName accntStd: _matches.keySet()){
				List<List<String>> accnts = _matches.get(accntStd);

				for (List<String> _andAccnts: accnts) {
					
					List<String> row = new ArrayList<>();
					row.add(accntStd.getId());
					
					int i=0;
					String _andAccnt = "";
					for (String accnt: _andAccnts) {						
						// Joint matches are joined into one cell. For example, ["Cash","Bank"]
						// becomes "Cash AND Bank", and an empty list gives an empty cell.
						_andAccnt += (i==0? "" : " AND ") + accnt;
						i++;
					}
					row.add(_andAccnt);
					out.add(row);
				}
			}
		}
		
		return out;
	}

}
