/*
 * Looks up one Node within a list of DOM Nodes: the first argument is the list, the second a
 * pattern string, and both go to XmlParser.searchNodeByPattrn, whose result is returned as is.
 */
package jedt.jmc.function.io.xml;

import java.util.List;

import jedt.action.xml.XmlParser;
import jedt.iAction.xml.IXmlParser;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.w3c.dom.Node;

public class FunctionSearchXml extends Function {
	
	private IXmlParser parser = new XmlParser();
	
	@Override
	public Object evaluate() throws EvalException {
		
		List<Node> nodes = (List<Node>)args.get(0);
		// Trimmed before the search, so leading or trailing spaces in the formula text are not
		// part of the pattern.
		String pattrn = ((String)args.get(1)).trim();
		
		Node node = parser.searchNodeByPattrn(nodes, pattrn);
		
		return node;
	}

	@Override
	public String getUsage() {
		return "Node SEARCHXML(List<Node> nodes, String pattrn);";
	}

	@Override
	public String getDescription() {
		return "Search the node within a list of nodes using a given pattrn.";
	}
}
