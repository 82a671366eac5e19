/*
 * Turns text match rules into OR-of-AND term lists grouped by target account. For each outer key,
 * every rule expression is split on OR and each part on AND. The trimmed, lowercased terms are
 * filed under the AccountName parsed from the rule's value, and rules naming the same account
 * append to one list.
 */
package torralia.finance.FSTP.lib.fsa.factory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.iLib.fsa.account.AccountName;
import torralia.finance.FSTP.iLib.fsa.factory.IFactoryMatching;

public class FactoryMatching implements IFactoryMatching 
{
	
	private Map<String, Map<AccountName, List<List<String>>>> matches;
	
	public FactoryMatching()
	{
		matches = new LinkedHashMap<String, Map<AccountName, List<List<String>>>>();
	}

	/**
	 * Discards earlier results before parsing, so each call replaces the whole match table.
	 */
	public void parseMatches(Map<String, Map<String, String>> _matches)
	{
		matches.clear();
		for (String key : _matches.keySet())
		{
			matches.put(key, new LinkedHashMap<AccountName, List<List<String>>>());
			Map<String, String> value = _matches.get(key);
			parseMatches(matches.get(key), value);
		}
	}
	
	public Map<String, Map<AccountName, List<List<String>>>> getMatches()
	{
		return matches;
	}
	
	private void parseMatches(Map<AccountName, List<List<String>>> orAndMatches, Map<String, String> matches)
	{
		for (String key : matches.keySet())
		{
			String match = matches.get(key);
			AccountName accnt = AccountName.getAccountName(match);
			
			if (!orAndMatches.containsKey(accnt))
				orAndMatches.put(accnt, new ArrayList<List<String>>());
			parseMatch(orAndMatches.get(accnt), key, match);
		}
	}
	
	/**
	 * Example: "cash AND bank OR deposits" gives [[cash, bank], [deposits]]. The OR and AND
	 * separators are matched case-sensitively.
	 */
	private void parseMatch(List<List<String>> orAndMatches, String key, String match)
	{
		for (String orMatch : key.split("OR"))
		{
			List<String> _andMatches = new ArrayList<String>();
			for (String andMatch : orMatch.trim().split("AND"))
				_andMatches.add(andMatch.trim().toLowerCase());
			orAndMatches.add(_andMatches);
		}
	}

}
