/*
 * Reads a field from an XML parser by string key: document returns the parsed DOM, and keys of the
 * form nodes:xpath=, nodes:id= or nodes:tag= return matching node lists.
 */
package jedt.jmc.operator.pair.io.xml;

import java.util.List;

import jedt.iAction.xml.IXmlParser;

import jkr.parser.lib.jmc.formula.operator.pair.OperatorPair;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GetXmlParserKey extends OperatorPair<IXmlParser, String, Object>{

	public Object transform(IXmlParser parser, String key) {
		Object obj = null;
		if (key.equals("document")) {
			Document document = parser.getDocument();
			// When no document is available, the parser's stored exception text is returned in its
			// place.
			if (document == null)	obj = parser.getException().toString();
			else					obj = document;
		}
		else if (key.startsWith("nodes:")) {
			List<Node> nodes = null;
			// Prefix and value are both trimmed, e.g. nodes: tag= item gives srchKey tag= item and
			// then the tag item.
			String srchKey = key.substring("nodes:".length()).trim();
			if (srchKey.startsWith("xpath=")) {
				String xpath = srchKey.substring("xpath=".length()).trim();
				nodes = parser.getNodesByXPath(xpath);
			}
			else if (srchKey.startsWith("id=")) {
				String id = srchKey.substring("id=".length()).trim();
				nodes = parser.getNodesById(id);
			}
			else if (srchKey.startsWith("tag=")) {
				String tag = srchKey.substring("tag=".length()).trim();
				nodes = parser.getNodesByTag(tag);
			}
			// An unknown search kind also leaves nodes null and returns the exception object
			// itself, while the document branch returns its string form; other keys return null.
			if (nodes == null)	obj = parser.getException();
			else 				obj = nodes;
		} 
		return obj;
	}
	@Override
	public String getDescription() {
		return "Get the XML parser field.";
	}
}
