package jedt.iAction.regexp;

import java.util.Map;

/**
 * Interface for regular expression searcher.
 * 
 *
 */
public interface IRegexpSearcher {
	
	/**
	 * Get searched line positions. Outer map contains all line mapping and inner all
	 * column mapping for each line.
	 * 
	 * @param inputData - input data for which line mapping must be stored.
	 * @return searched line positions.
	 */
	public Map<Integer, Map<Integer, Integer>> getMatchedLinePositions(String inputData);
	
	/**
	 * Get searched data. Outer map contains all line mapping and inner all
	 * column mapping for each line.
	 * 
	 * @param inputData - input data for which data mapping must be stored.
	 * @return searched data.
	 */
	public Map<Integer, Map<Integer, String>> getMatchedData(String inputData);

}
