/*
 * Implements eval-right on a TagSearcher. It reads the search input, the matcher settings and the
 * count from a parameter map, builds a PatternMatcher, and returns the tag nodes found.
 */
package jkr.parser.lib.jdata.jcalc.operator.pair.w3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;
import jkr.parser.lib.utils.srch.PatternMatcher;
import jkr.parser.lib.utils.srch.TagSearcher;
import jkr.parser.lib.utils.www.TagNode;

public class SrchTagParser extends OperatorPair<TagSearcher, Map<String, Object>, Object> {

/*	- Implementation of the eval-right operator for a tag search.
	- The parameter map has the following keys:
		- match-params	<key> for a map of the matcher
			attributes
		- srch-input	<key> for a string input to be searched
		- srch-count	<key> for the search count
*/
	
	public final String KEY_SRCH_INPUT = "srch-input";
	public final String KEY_MATCH_PARAMS = "match-params";
	public final String KEY_SRCH_COUNT = "srch-count";
	
	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public Object transform(TagSearcher tagSrch, Map<String, Object> params) {

		//extract parameters
		String srchInput = (params.containsKey(KEY_SRCH_INPUT))?
					(String) params.get(KEY_SRCH_INPUT):
						"";
		// A missing input becomes an empty string, and missing matcher settings become an empty
		// map. The settings must be a LinkedHashMap, or the cast fails.
		Map<String, Object> matchParams = (params.containsKey(KEY_MATCH_PARAMS))?
				(LinkedHashMap<String, Object>) params.get(KEY_MATCH_PARAMS):
					new LinkedHashMap<String, Object>();
		// Any Number is accepted and truncated, so 2.7 becomes 2. The default, -1, is still passed
		// to the searcher.
		int srchCount = (params.containsKey(KEY_SRCH_COUNT))?
				((Number) params.get(KEY_SRCH_COUNT)).intValue():
					-1;
		
		PatternMatcher matchUtils = setMatchUtils(matchParams);
		// The count is stored on the searcher itself. It must be set before searchTagNodes runs,
		// and it stays on the searcher for later searches.
		tagSrch.setSearchCount(srchCount);
		List<TagNode> nodes = tagSrch.searchTagNodes(srchInput, matchUtils);
		return nodes;
	}

	@Override
	public String getDescription() {
		return "Perform a search on a given tag-searcher object using a given map "
				+ "of parameters. Use srch-input and matrch-params as the keys in "
				+ "the search parameter mapping.";
	}

	/**
	 * Builds a new matcher from the "key-word" and "reg-exp" lists and the two OR flags.
	 */
	private PatternMatcher setMatchUtils(Map<String, Object> matchParams) {

		final String KEY_KEYWORD = "key-word";
		final String KEY_KEYWORD_OR = "key-word-or";
		final String KEY_REGEXP = "reg-exp";
		final String KEY_REGEXP_OR = "reg-exp-or";
		
		PatternMatcher matchUtils = new PatternMatcher();
		
		// Lists that are absent default to empty; lists that are present must be ArrayLists.
		@SuppressWarnings("unchecked")
		List<String> keywords =  matchParams.containsKey(KEY_KEYWORD)?
				(ArrayList<String>) matchParams.get(KEY_KEYWORD):
					new ArrayList<String>();

		@SuppressWarnings("unchecked")
		List<String> regexps =  matchParams.containsKey(KEY_REGEXP)?
				(ArrayList<String>) matchParams.get(KEY_REGEXP):
					new ArrayList<String>();
		
		// A flag counts as true only when its number is greater than 0, so 0 or -1 gives false. An
		// absent flag keeps the matcher's own default.
		boolean keywordOr = matchParams.containsKey(KEY_KEYWORD_OR)?
				((Number) matchParams.get(KEY_KEYWORD_OR)).intValue()>0:
					matchUtils.isKeywordOr();
		boolean regexpOr = matchParams.containsKey(KEY_REGEXP_OR)?
				((Number) matchParams.get(KEY_REGEXP_OR)).intValue()>0:
					matchUtils.isRegexpOr();
		
		//set matcher parameters
		matchUtils.setKeywords(keywords);
		matchUtils.setRegexps(regexps);
		matchUtils.setKeywordOr(keywordOr);
		matchUtils.setRegexpOr(regexpOr);
		return matchUtils;
	}

}
