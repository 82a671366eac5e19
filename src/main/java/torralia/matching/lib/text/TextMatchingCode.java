/*
 * Abstract base for dictionary-based phrase matchers: setDictionary stores the term set that
 * subclasses read in getMatch, so it must be set before matching.
 */
package torralia.matching.lib.text;

import java.util.Map;
import java.util.Set;

import torralia.matching.iLib.text.ITextMatchingCode;

/**
 *
 * A class of basic text matching methods
 *
 */

public abstract class TextMatchingCode implements ITextMatchingCode {
	
	protected Set<String> dictionary;
	
	public TextMatchingCode() {
		;
	}
	
	@Override
	public void setDictionary(Set<String> dict) {
		dictionary = dict;
	}
	
	@Override
	public abstract Map<String, Double> getMatch(String phrase);
}
