package jedt.iAction.xml;

import java.util.List;
import java.util.Map;
import java.util.Set;

import jedt.iLib.xml.INode;

/**
 * Action loading xml structure for selected xml nodes.
 * 
 *
 */
public interface ILoadXmlStructureAction {
	
	/**
	 * Create xml file structure map.
	 * 
	 * @param root - source xml node.
	 */
	public void loadXmlFileStructure(INode root);
	
	/**
	 * Load xml node data map from all nodes found by selected path.
	 * 
	 * @param root - xml document root.
	 * @param nodePath - xml node path.
	 * @param dataKeys - data keys to export. Value must be empty if no other values, 
	 * except children values, must be exported.
	 * @return xml node data map from all nodes found by selected path.
	 */
	public List<List<String>> loadXmlNodeData(INode root, String nodePath, Set<String> dataKeys);
	
	/**
	 * Find xml nodes specified by node path and confirm by pattern with key.
	 * 
	 * @param root - xml document root.
	 * @param nodePath - xml node path.
	 * @param pathKey - xml node path pattern.
	 * @param idSet - set with blocked id values.
	 * @param tagName - xml node with id pattern.
	 * @return xml node found by specified path and key.
	 */
	public List<INode> loadXmlNodeMapping(INode root, String nodePath, String pathKey, Set<String> idSet,
			String tagName);
	
	/**
	 * Convert node list to table containing only required values 
	 * (using path data).
	 * 
	 * @param nodeList - node list.
	 * @return node list shaped to table containing only required values 
	 * (using path data).
	 */
	public List<List<Object>> convertNodeData(List<INode> nodeList);
	
	/**
	 * Get xml path index mapping.
	 * 
	 * @return xml path index mapping.
	 */
	public Map<String, List<INode>> getPathIndexMapping();
}
