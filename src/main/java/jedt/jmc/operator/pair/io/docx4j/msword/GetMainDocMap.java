/*
 * Searches a main document part using a parameter map holding an x-path plus either a key-word or
 * a reg-exp. It delegates the search to SearchDocx and returns the matched nodes as a list.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jedt.action.docx4j.msword.srch.SearchDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class GetMainDocMap extends OperatorPair<MainDocumentPart,Map<String, String>, List<Object>>{
	
	private SearchDocx searchDocxAction;
	
	public GetMainDocMap() {
		this.searchDocxAction = new SearchDocx();
	}

	public List<Object> transform(MainDocumentPart doc, Map<String, String> params) {
		List<Object> nodes = new ArrayList<Object>();
		String xpath = params.get("x-path");
		String keyword = params.get("key-word");
		// A key-word takes priority: when present, any reg-exp entry is ignored, so {x-path=//w:p,
		// key-word=Total, reg-exp=T.*} runs only the keyword search.
		if (keyword != null) {
			nodes = searchDocxAction.searchNodesByKeyword(doc, xpath, keyword);
			return nodes;
		} 
		String regexp = params.get("reg-exp");
		nodes = searchDocxAction.searchNodesByRegexp(doc, xpath, regexp);

		return nodes;
	}

	public String getDescription() {
		return "Search the docx object using an x-path, key-word, or reg-exp as a search key.";
	}
}
