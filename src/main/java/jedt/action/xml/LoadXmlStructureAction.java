/*
 * Indexes a node tree by path and answers queries over it. Every query re-indexes the given root
 * through findNodes, so getPathIndexMapping reflects the last tree loaded or queried. Values come
 * from a node's first data item, taken from a child of the given name or else from the attribute
 * of that name. loadXmlNodeMapping copies matched nodes and chosen descendants into a new
 * two-level tree, which convertNodeData flattens into table rows.
 */
package jedt.action.xml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jedt.iAction.xml.ILoadXmlStructureAction;
import jedt.iLib.xml.INode;
import jedt.lib.xml.Node;

/**
 * Indexes an xml node tree by node path (element names from the root joined by "/"). A node path
 * given to the queries matches every node whose path ends with it, so a plain element name
 * matches that element wherever it stands.
 */
public class LoadXmlStructureAction implements ILoadXmlStructureAction {

	private static final String SEPARATOR = "/";

	/**
	 * Insertion order follows the depth-first walk, so query results come grouped by path in
	 * first-seen order, with nodes in visit order within each path.
	 */
	private Map<String, List<INode>> pathIndexMapping = new LinkedHashMap<String, List<INode>>();

	@Override
	public void loadXmlFileStructure(INode root) {
		pathIndexMapping = new LinkedHashMap<String, List<INode>>();
		// A null root leaves the index empty, so any query on it returns an empty list.
		if (root != null) {
			index(root, root.getName());
		}
	}

	@Override
	public List<List<String>> loadXmlNodeData(INode root, String nodePath, Set<String> dataKeys) {
		List<List<String>> data = new ArrayList<List<String>>();
		for (INode node : findNodes(root, nodePath)) {
			List<String> row = new ArrayList<String>();
			// With no keys, a row holds the first data value of each child in order ("" for a
			// child without data). With keys, there is one column per key in the set's iteration
			// order.
			if (dataKeys.isEmpty()) {
				for (INode child : node.getChilds()) {
					row.add(value(child));
				}
			} else {
				for (String key : dataKeys) {
					row.add(value(node, key));
				}
			}
			data.add(row);
		}
		return data;
	}

	@Override
	public List<INode> loadXmlNodeMapping(INode root, String nodePath, String pathKey, Set<String> idSet,
			String tagName) {
		List<INode> mapping = new ArrayList<INode>();
		for (INode node : findNodes(root, nodePath)) {
			// The copy shares the element but not the original's children. Its data is a new list,
			// so changes to it do not touch the source node.
			INode nodeA = new Node(node.getElement());
			nodeA.setId(value(node, pathKey));
			nodeA.setData(new ArrayList<Object>(node.getData()));
			List<INode> descendants = new ArrayList<INode>();
			// collect searches every level below the node, so a matching name nested inside a
			// matching descendant is added too, parent before child.
			collect(node, idSet, descendants);
			for (INode desc : descendants) {
				INode nodeB = new Node(desc.getElement());
				nodeB.setId(value(desc, tagName));
				nodeB.setData(new ArrayList<Object>(desc.getData()));
				nodeB.setParent(nodeA);
				nodeA.addChild(nodeB);
			}
			mapping.add(nodeA);
		}
		return mapping;
	}

	@Override
	public List<List<Object>> convertNodeData(List<INode> nodeList) {
		List<List<Object>> table = new ArrayList<List<Object>>();
		for (INode node : nodeList) {
			List<Object> row = new ArrayList<Object>();
			row.add(node.getId());
			// A row is the node's id and data, then each child's id and data. For example, node n
			// with data [1] and children c1 [2] and c2 [] gives [n, 1, c1, 2, c2].
			row.addAll(node.getData());
			for (INode child : node.getChilds()) {
				row.add(child.getId());
				row.addAll(child.getData());
			}
			table.add(row);
		}
		return table;
	}

	@Override
	public Map<String, List<INode>> getPathIndexMapping() {
		return pathIndexMapping;
	}

	/**
	 * Nodes with the same path, such as same-named siblings, share one list.
	 */
	private void index(INode node, String path) {
		List<INode> nodes = pathIndexMapping.get(path);
		if (nodes == null) {
			nodes = new ArrayList<INode>();
			pathIndexMapping.put(path, nodes);
		}
		nodes.add(node);
		for (INode child : node.getChilds()) {
			index(child, path + SEPARATOR + child.getName());
		}
	}

	private List<INode> findNodes(INode root, String nodePath) {
		loadXmlFileStructure(root);
		List<INode> found = new ArrayList<INode>();
		for (Map.Entry<String, List<INode>> entry : pathIndexMapping.entrySet()) {
			String path = entry.getKey();
			// Matches on a whole path or on a suffix that starts at a separator. For paths
			// root/a/item and root/item, "item" matches both, "a/item" only the first, and "tem"
			// neither.
			if (path.equals(nodePath) || path.endsWith(SEPARATOR + nodePath)) {
				found.addAll(entry.getValue());
			}
		}
		return found;
	}

	private void collect(INode node, Set<String> names, List<INode> found) {
		for (INode child : node.getChilds()) {
			if (names.contains(child.getName())) {
				found.add(child);
			}
			collect(child, names, found);
		}
	}

	/** Value of a child element or, failing that, of an attribute with the given name. */
	private String value(INode node, String name) {
		INode child = node.getChildByName(name);
		if (child != null) {
			return value(child);
		}
		// DOM gives "" for an absent attribute, so a missing name yields an empty string.
		return node.getElement().getAttribute(name);
	}

	private String value(INode node) {
		return node.getData().isEmpty() ? "" : String.valueOf(node.getData().get(0));
	}
}
