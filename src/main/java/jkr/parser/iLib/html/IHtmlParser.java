/*
 * Declares a parser that takes a whole HTML document as a string and then finds the index of an
 * element by its tag type and attribute values.
 */
package jkr.parser.iLib.html;

import java.util.Map;

public interface IHtmlParser {
	public void parseDocument(String doc);
	public int getElementIndex(String targetType, Map<String, String> attributes);
}
