/*
 * Resolves a string key against a main document part: the literal key bookmarks loads the
 * document's bookmarks through EditBookmarks, and any other string is treated as an x-path and
 * searched with SearchDocx.
 */
package jedt.jmc.operator.pair.io.docx4j.msword;

import jedt.action.docx4j.msword.edit.EditBookmarks;
import jedt.action.docx4j.msword.srch.SearchDocx;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;

public class GetMainDocPath extends OperatorPair<MainDocumentPart, String, Object> {
	
	private SearchDocx searchDocx;
	private EditBookmarks editBookmarks;
	
	public GetMainDocPath () {
		this.searchDocx = new SearchDocx();
		this.editBookmarks = new EditBookmarks();
	}

	public Object transform(MainDocumentPart doc, String xpath) {
		// The match is exact and case-sensitive, so Bookmarks is searched as an x-path.
		if (xpath.equals("bookmarks")) {
			return editBookmarks.loadBookmarks(doc);
		}
		return searchDocx.searchNodesByXPath(doc, xpath);
	}

	public String getDescription() {
		return "Search for docx bookmarks (if key=bookmarks) or docx content using a given x-path key";
	}
}
