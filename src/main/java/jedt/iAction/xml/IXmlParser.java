package jedt.iAction.xml;

import java.util.List;

import jkr.datalink.iLib.data.component.table.ITableElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Interface for bridging <code>Xerces</code> and <code>XPath</code>.
 * 
 *
 */
public interface IXmlParser {
	
	/** Key for parsing underlying xml document*/
	public static final String KEY_DOCUMENT = "document";
	
	/** Key for parsing nodes XPath query*/
	public static final String KEY_NODES = "nodes:";

	/** Key for parsing XPath query*/
	public static final String KEY_XPATH = "xpath=";
	
	/** Key for parsing nodes by tag pattern*/
	public static final String KEY_TAG = "tag=";
	
	/** Key for setting pattern prefix*/
	public static final String KEY_ID = "id=";
	
	/**
	 * Parse string into data object, which type is determined 
	 * by query pattern key.
	 * 
	 * @param node - defined Node.
	 * @return parsed object.
	 */
	public Object parseNode(Node node);
	
	/**
	 * Parse to table XML nodes selected by XPath query.
	 * 
	 * @param node - defined Node.
	 * @return table XML nodes selected by XPath query.
	 */
	public ITableElement<String> parseTable(Node node);
	
	/**
	 * Search node by pattern 'id=pattern'.
	 * 
	 * @param nodeList - search node list.
	 * @param pattern - search pattern for search node pattern.
	 * 
	 * @return node by pattern 'id=pattern'.
	 */
	public Node searchNodeByPattrn(List<Node> nodeList, String pattern);
	
	/**
	 * Get nodes by id.
	 * 
	 * @param id - node id.
	 * @return nodes by id.
	 */
	public List<Node> getNodesById(String id);
	
	/**
	 * Parse nodes by tag pattern.
	 * 
	 * @param query - search query.
	 * @return node by query tag pattern.
	 */
	public List<Node> getNodesByTag(String query);
	
	/**
	 * Parse nodes representing group.
	 * 
	 * @param queryData - search query.
	 * @return node by query tag pattern.
	 */
	public List<Node> getNodesByXPath(String queryData);
	
	/**
	 * Display <code>Node</code> using <code>Transformer</code> instance.
	 * 
	 * @param node - defined Node.
	 * @return parsed and formated node
	 */
	public String displayNode(Node node);
	
	/**
	 * Display set of nodes using <code>Transformer</code> instance.
	 * 
	 * @param nodes - nodes do display.
	 * @return parsed and formated nodes.
	 */
	public String displayNodes(List<Node> nodes);
	
	/**
	 * Get underlying document node.
	 * 
	 * @return underlying Document node
	 */
	public Document getDocument();
	
	/**
	 * Show eventual thrown exceptions.
	 * 
	 * @return any thrown exceptions.
	 */
	public Exception getException();

}
