/*
 * Formula function that casts its first argument to a DOM Node and returns whatever the
 * XmlParser's parseNode produces for it, unchanged.
 */
package jedt.jmc.function.io.xml;

import jedt.action.xml.XmlParser;
import jedt.iAction.xml.IXmlParser;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.w3c.dom.Node;

public class FunctionParseXml extends Function {
	
	/**
	 * Each function instance owns its own parser, and evaluate reads nothing but args.
	 */
	private IXmlParser parser = new XmlParser();

	@Override
	public Object evaluate() throws EvalException {
		
		Node node = (Node)args.get(0);
		
		Object value = parser.parseNode(node);
		
		return value;
	}

	@Override
	public String getUsage() {
		return "Object PARSEXML(Node node);";
	}

	@Override
	public String getDescription() {
		return "Parse a node of the xml document.";
	}
}
