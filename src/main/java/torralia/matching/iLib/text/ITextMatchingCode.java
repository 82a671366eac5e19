package torralia.matching.iLib.text;

import java.util.Map;
import java.util.Set;

/**
 * The {@link ITextMatchingCode} defines word-to-word
 *  matching algorithm. 
 * 
 *
 */
public interface ITextMatchingCode {

	/**
	 * Set the dictionary.
	 * 
	 * @param dictionary a set of words
	 */
	void setDictionary(Set<String> dictionary);
	
	/**
	 * Returns the matching scores.
	 * 
	 * @param inputDocument
	 * @return the similarity measure between inputDocument and dictionary
	 */
	Map<String, Double> getMatch(String inputDocument);
		
}
