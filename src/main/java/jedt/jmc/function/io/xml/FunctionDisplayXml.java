/*
 * Renders the first formula argument, either one DOM Node or a list of Nodes, to text through an
 * XmlParser and returns that String.
 */
package jedt.jmc.function.io.xml;

import java.util.List;

import jedt.action.xml.XmlParser;
import jedt.iAction.xml.IXmlParser;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.w3c.dom.Node;

public class FunctionDisplayXml extends Function {
	
	private IXmlParser parser = new XmlParser();
	
	@Override
	public Object evaluate() throws EvalException {
		String content = "";
		// A lone Node takes the single-node path; any other argument is cast to List<Node>, so an
		// argument that is not a List fails with ClassCastException.
		if( args.get(0) instanceof Node ) {
			Node node = (Node)args.get(0);
			content = parser.displayNode( node );
		}else {
			List<Node> nodes = (List<Node>)args.get(0);
			content = parser.displayNodes(nodes);
		}
		return content;
	}

	@Override
	public String getUsage() {
		return "String DISPLAYXML(List<Node> nodes)";
	}

	@Override
	public String getDescription() {
		return "Display the html markup of the nodes.";
	}
}
