/*
 * Collects the innermost tag nodes whose text span in an input string satisfies a PatternMatcher,
 * optionally capped in number and limited to spots near anchor words. The public search first
 * records every position of each anchor key in anchorIndices, then walks each top node depth
 * first. A matching node is kept only when none of its descendants was kept and its start lies
 * close enough to the anchors.
 */
package jkr.parser.lib.utils.srch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.utils.www.TagNode;

import org.apache.commons.lang3.StringUtils;

public class TagSearcher {
	private List<TagNode> topTagNodes;
	private int searchCount;
	private Map<String, Integer> searchAnchors;
	private Map<String, List<Integer>> anchorIndices;
	
	public TagSearcher() {
		this.topTagNodes = new ArrayList<TagNode>();
		// A negative count means no limit on collected nodes.
		this.searchCount = -1;
		this.searchAnchors = new LinkedHashMap<String, Integer>();
		this.anchorIndices = new LinkedHashMap<String, List<Integer>>();
	}
	
	public void setTopTagNodes(List<TagNode> topTagNodes) {
		this.topTagNodes = topTagNodes;
	}


	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}


	public void setSearchAnchors(Map<String, Integer> searchAnchors) {
		this.searchAnchors = searchAnchors;
	}


	public List<TagNode> searchTagNodes(String input, PatternMatcher patternMatcher) {
		List<TagNode> nodes = new ArrayList<TagNode>();
		
		// Positions from a previous input are dropped before the anchors are located in this one.
		anchorIndices.clear();
		for(String key : searchAnchors.keySet())
			setAnchorIndices(input, key, 0);

		for(TagNode topNode : topTagNodes) 
			searchTagNodes(input, patternMatcher, topNode, nodes, searchCount);

		return nodes;
	}

	private boolean searchTagNodes(String input, PatternMatcher patternMatcher, TagNode node, List<TagNode> nodes, int searchCount) {
		int iStart = node.getPosStart();
		int iEnd = node.getPosEnd();
		
		// posEnd is inclusive, hence the +1.
		String nodeTxt = input.substring(iStart, iEnd + 1);
		
		String pattern = patternMatcher.matchPattern(nodeTxt);
	
		// Once nodes reaches searchCount, no further node is explored.
		if(pattern != null && (searchCount < 0 || (nodes.size() < searchCount))) {
			boolean childHasPattern = false;
			for(TagNode child : node.getChilds()) {
				boolean _childHasPattern = searchTagNodes(input, patternMatcher, child, nodes, searchCount);
				childHasPattern = childHasPattern || _childHasPattern;
			}
			
			if(!childHasPattern) {
				if(isInAnchorArea(iStart)) {
					nodes.add(node);
					return true;
				} else return false;
			} else return true;
		} else return false; 
	}
	
	private void setAnchorIndices(String text, String key, int iStart) {
		// Occurrences are found case-insensitively and without overlap, resuming after each hit,
		// e.g. key "bc" in "abcABC" gives 1 and 4.
		int iNext = StringUtils.indexOfIgnoreCase(text, key, iStart);
		
		if(iNext >= 0) {
			if(!anchorIndices.containsKey(key)) anchorIndices.put(key, new ArrayList<Integer>());
			List<Integer> positions = anchorIndices.get(key);
			positions.add(iNext);
			
			setAnchorIndices(text, key, iNext + key.length());
		}
	}
	
	private boolean isInAnchorArea(int srchPosition) {
		// Every anchor key needs one occurrence within its distance, e.g. distance 50 with an
		// occurrence at 200 accepts a start of 230 but not 260.
		if(searchAnchors.size() > 0) {
			for(String key : searchAnchors.keySet()) {
				int srchDistance = searchAnchors.get(key);
				List<Integer> positions = anchorIndices.get(key);
				if(positions == null) return false;
				boolean inArea = false;
				for(int position : positions)
					if(Math.abs(srchPosition - position) <= srchDistance) {
						inArea = true;
						break;	
					}
				
				if(!inArea) return false; 
			}
			return true;
		} else return true;
	}

	
}
