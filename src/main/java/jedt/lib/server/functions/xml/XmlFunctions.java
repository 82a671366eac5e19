package jedt.lib.server.functions.xml;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jedt.action.xml.LoadXmlAction;
import jedt.action.xml.LoadXmlStructureAction;
import jedt.iAction.xml.ILoadXmlAction;
import jedt.iAction.xml.ILoadXmlStructureAction;
import jedt.iLib.xml.INode;
import jedt.lib.server.functions.JEdtFunctions;

/**
 *
 * jEDT library extension of {@link JEdtFunctions}  
 * for the Excel interface that contains methods (spreadsheet functions) 
 * to parse xml files.
 */
public class XmlFunctions extends JEdtFunctions {
	
	/**
	 * Loads an xml file.
	 * 
	 * @param xmlFilePath - full path to the xml document
	 * 
	 * @return root of the xml document
	 */
	@XLFunction(
			category="AC.edit.xml",
			help="Load an xml file and return the root of the xml document", 
			argHelp="xmlFilePath - full path to the xml document"
	)
	public static INode load(String xmlFilePath) {
		// A new action per call, so nothing is cached between calls; each call reads the file
		// again.
		ILoadXmlAction loadXmlAction = new LoadXmlAction();
		loadXmlAction.loadXmlFile(xmlFilePath);
		return loadXmlAction.getRoot();
	}
	
	
	/**
	 * Returns the structure of an xml document.
	 * 
	 * @param node - the node, starting from which all child node sequences are analyzed and added to the list
	 * 
	 * @return the structure of the xml document as a list of all distinct node name sequences
	 */
	@XLFunction(
			category="AC.edit.xml",
			help="return the structure of the xml document as a list of all distinct node name sequences", 
			argHelp="node - the node, starting from which all child node sequences are analyzed and added to the list"
	)
	public static List<String> structure(INode node) {

		// load xml structure
		ILoadXmlStructureAction loadXmlStructureAction = new LoadXmlStructureAction();
		// Builds the path index for the subtree under node only.
		loadXmlStructureAction.loadXmlFileStructure(node);
		Map<String,List<INode>> pathIndexMapping = loadXmlStructureAction.getPathIndexMapping();
		// Key order follows the map returned by getPathIndexMapping; the list is a copy, so edits
		// to it do not touch the action's map.
		List<String> out = new ArrayList<>(pathIndexMapping.keySet());
		return out;
	}	

	
	/**
	 * Retrieves data for all nodes with a given name.
	 * 
	 * @param node - starting node to traverse the document
	 * @param nodeName - name of the searched node
	 * @param childNames - list of searched child names
	 * 
	 * @return list of retrieved data
	 */
	@XLFunction(
			category="AC.edit.xml",
			help="retrieve data for all nodes with a given name and childs from a given name list", 
			argHelp={"node - starting node to traverse the document",
					 "nodeName - name of the searched node",
					 "childNames - list of searched child names"}
	)
	public static List<List<String>> data(INode node, 
										  String nodeName,
										  List<String> childNames) {

		// load xml structure
		ILoadXmlStructureAction loadXmlStructureAction = new LoadXmlStructureAction();
		// The LinkedHashSet drops duplicate child names while keeping their first-seen order.
		List<List<String>> data = loadXmlStructureAction.loadXmlNodeData(node, nodeName, new LinkedHashSet<String>(childNames));
		return data;
	}	
	
	
	/**
	 * Maps nodes to their child nodes.
	 * 
	 * @param root - starting node to traverse the document
	 * @param nodeName - name of the searched node
	 * @param nodeIdName - name of the node id
	 * @param descNames - list of searched descendant names
	 * @param nodeRefName - name of the node reference
	 * 
	 * @return list of retrieved data
	 */
	@XLFunction(
			category="AC.edit.xml",
			help="mapping node A => {child nodes B} returned as an array (node A, data, child nodes B, child node data)", 
			argHelp={"root - starting node to traverse the document",
					 "nodeName",
					 "nodeIdName",
					 "descNames",
					 "nodeRefName"}
	)
	public static List<List<Object>> mapping(INode root,
										     String nodeName,
										     String nodeIdName,
										     List<String> descNames,
										     String nodeRefName) {

		// load xml structure
		ILoadXmlStructureAction loadXmlStructureAction = new LoadXmlStructureAction();
		// Duplicate descendant names are removed here, keeping their order; a null descNames fails
		// in the constructor.
		Set<String> _descNamesA = new LinkedHashSet<String>(descNames);
		
		// The node name, id name and reference name select and link the nodes; the result is
		// flattened into rows by convertNodeData.
		List<INode> nodes = loadXmlStructureAction.loadXmlNodeMapping(root, nodeName, nodeIdName, _descNamesA, nodeRefName);
		// convert nodes to lists of objects
		List<List<Object>> data = loadXmlStructureAction.convertNodeData(nodes);

		return data;
	}	
	
}
