package torralia.matching.lib.text;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * Class performing text matching with simple match of word/word-combination occurrence
 * 
 */

public class TextMatchingCodeBasic extends TextMatchingCode {
	
	public TextMatchingCodeBasic() {
		;
	}
	
	@Override
	public Map<String, Double> getMatch(String phrase) {
		/*
		 * Looks for all terms from dictionary present in text
		 */
		Map<String, Double> matches = new LinkedHashMap<>();
		String sMatch;
		// Only the phrase is lower-cased, so dictionary entries must already be lower case to
		// match; a null phrase throws here.
		phrase = phrase.toLowerCase();
		
		for (String dictEntry : dictionary) {
			sMatch = dictEntry;
			// Substring test, so "art" also matches inside "party"; every hit scores 1.0 and
			// entries keep dictionary order.
			if (phrase.contains(sMatch)) {
				matches.put(sMatch, 1.0);
			}
		}
		
		return matches;
	}
}
