/*
 * Finds elements with a given tag name in the action's text and returns each one as a map holding
 * its raw markup under "text". setParameters reads the tag name, a cap on matches and optional
 * anchors. execute parses the text for that tag, passes the top-level nodes to the TagSearcher,
 * and filters them with the inherited pattern matcher. It then cuts each result out of the text at
 * the node's positions.
 */
package jkr.parser.lib.jdata.actions.srch;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.utils.srch.TagSearcher;
import jkr.parser.lib.utils.www.TagNode;
import jkr.parser.lib.utils.www.TagParser;

/*
 * Search tag with a specified name in given text.
 */
public class SearchTag extends SearchAction {

	private TagParser tagParser;
	private TagSearcher tagSearcher;

	private String tag;

	public SearchTag() {

		tagParser = new TagParser();
		tagSearcher = new TagSearcher();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setParameters(Map<String, Object> parameters) {

		super.setParameters(parameters);

		for (String key : parameters.keySet()) {

			Object value = parameters.get(key);

			if (key.equals(SearchAction.SRCH_TAG)) {

				tag = (String) value;
			} else if (key.equals(SearchAction.SRCH_COUNT)) {

				// Any Number subtype is accepted and truncated to int, so 2.9 becomes 2.
				int searchCount = ((Number) value).intValue();
				tagSearcher.setSearchCount(searchCount);
			} else if (key.equals(SearchAction.SRCH_ANCHORS)) {

				Map<String, Number> _searchAnchors = (Map<String, Number>) value;
				Map<String, Integer> searchAnchors = new LinkedHashMap<String, Integer>();

				for (String anchorKey : _searchAnchors.keySet()) {

					Number anchorValue = _searchAnchors.get(anchorKey);
					// Anchor values are converted from Number to Integer, keeping key order.
					searchAnchors.put(anchorKey, anchorValue.intValue());
				}

				tagSearcher.setSearchAnchors(searchAnchors);
			}
		}
	}

	@Override
	public List<Map<String, Object>> execute() {

		results = super.execute();

		tagParser.parseTag(text, tag);

		List<TagNode> topNodes = tagParser.getTopTagNodes();

		tagSearcher.setTopTagNodes(topNodes);

		List<TagNode> nodes = tagSearcher.searchTagNodes(text, this.patternMatcher);

		for (TagNode node : nodes) {

			int iStart = node.getPosStart();
			int iEnd = node.getPosEnd();

			// The end position is inclusive, hence the +1; a node spanning 10 to 17 yields 8
			// characters.
			String itext = text.substring(iStart, iEnd + 1);

			Map<String, Object> res = new LinkedHashMap<String, Object>();

			res.put("text", itext);

			results.add(res);
		}

		// Marks the run as finished and stamps the end time once all results are collected.
		isRunning = false;
		timeEnd = System.currentTimeMillis();

		return results;
	}
}
