/*
 * Finds nodes in a docx main document part: the direct body content, nodes picked by an XPath
 * expression, or nodes from an XPath whose text contains a keyword or matches a regular
 * expression. Text for the keyword and regex filters comes from TraverseDocx and is trimmed before
 * testing. The XPath-based searches return an empty list on failure, while searchAll returns null.
 */
package jedt.action.docx4j.msword.srch;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jedt.action.docx4j.msword.traverse.TraverseDocx;

import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.Body;
import org.docx4j.wml.Document;

/**
 * 
 * This class aims at searching docx elements 
 * 
 *
 */
public class SearchDocx {
	
	public static final String KEY_XPATH	= "x-path";
	public static final String KEY_KEYWORD	= "key-word";
	public static final String KEY_REGEXP	= "reg-exp";
	
	/**
	 * Matches every element; the keyword and regex searches use it when xpath is null.
	 */
	private static final String SRCH_ALL	= "//*";
	private TraverseDocx traverseDocx;
	
	public SearchDocx() {
		traverseDocx = new TraverseDocx();
	}
	
	/**
	 * Returns only the body's direct children, such as paragraphs and tables, not their
	 * descendants.
	 */
	public List<Object> searchAll(MainDocumentPart part) {
		try {
			// Get the document
			Document wmlDocumentEl = part.getContents();
			Body body = wmlDocumentEl.getBody();
			return body.getContent();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Any exception, such as a malformed expression, is reported on stdout and turned into an
	 * empty list, so callers can iterate without a null check.
	 */
	public List<Object> searchNodesByXPath(MainDocumentPart part, String xpath) {

    	try {
    		return part.getJAXBNodesViaXPath(xpath, false);
    	} 
    	catch (Exception e) {
    		System.out.println("jedt.action.docx4j.msword.SearchDocx: failed to search the xpath=" + xpath);
    	}
		return new ArrayList<Object>();
	}

	public List<Object> searchNodesByKeyword(
			MainDocumentPart part,
			String xpath,
			String keyword) {

		if(xpath==null)
			xpath = SRCH_ALL;
    	try {
			List<Object> srches = new ArrayList<Object>();
			List<Object> nodes = part.getJAXBNodesViaXPath(xpath, false);

			// for all nodes
			for(Object node : nodes) {
			
				// search the string 
				searchNodesByKeyword(node, keyword, srches);
			}
			return srches;
    	}
    	catch (Exception e) {
    		System.out.println("jedt.action.docx4j.msword.SearchDocx: failed to search the xpath= " + xpath 
    				+ "; keyword=" + keyword);
    	}
		return new ArrayList<Object>();
	}
	
	public List<Object> searchNodesByRegexp(
			MainDocumentPart part,
			String xpath,
			String regexp) {
	
		if(xpath==null)
			xpath = SRCH_ALL;
    	try {
			List<Object> srches = new ArrayList<Object>();
			List<Object> nodes = part.getJAXBNodesViaXPath(xpath, false);
	    	// Matching ignores case, including non-ASCII letters, and DOTALL lets '.' cross line
	    	// breaks; an invalid pattern throws here and yields an empty list.
	    	Pattern pattern = Pattern.compile(regexp, 
	    			Pattern.DOTALL|Pattern.CASE_INSENSITIVE|Pattern.UNICODE_CASE); 

			// for all nodes
			for(Object node : nodes) {
			
				// search the string 
				searchNodesByRegexp(node, pattern, srches);
			}
			return srches;
    	}
    	catch (Exception e) {
    		System.out.println("jedt.action.docx4j.msword.SearchDocx: failed to search the xpath= " + xpath 
    				+ "; regexp=" + regexp);
    	}
		return new ArrayList<Object>();
	}
	
	/**
	 * The test is case-sensitive; a null keyword makes contains throw, and the public caller turns
	 * that into an empty list.
	 */
	private void searchNodesByKeyword(
			Object node,
			String keyword,
			List<Object> srches) {

		// get node's text
		String text = traverseDocx.getText(node).trim();
		
		// if text contains the keyword then add the node to the search list
		if(text.contains(keyword)) 
			srches.add(node);
	}
	
	private void searchNodesByRegexp(
			Object node,
			Pattern pattern,
			List<Object> srches) {

		// get node's content
		String text = traverseDocx.getText(node).trim();
		
		// if it matches the pattern then add the node to the search list
		Matcher matches = pattern.matcher(text);
	
		// find looks for the pattern anywhere in the text, so "ab" selects a node whose text is
		// "xaby"; the whole text need not match.
		if(matches.find()) 
			srches.add(node);
	}
}
