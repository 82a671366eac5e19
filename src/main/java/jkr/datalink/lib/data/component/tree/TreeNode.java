package jkr.datalink.lib.data.component.tree;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import jkr.datalink.iLib.data.component.tree.ITreeNode;

/**
 * Implementation of jkr.datalink.iLib.data.component.tree.ITreeNode
 */
public abstract class TreeNode extends DefaultMutableTreeNode implements ITreeNode{
	/**
	 * default Serial Version UID.
	 * */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Identification.
	 */
	protected String id;
	
	/**
	 * Name.
	 */
	protected String name;
	
	/**
	 * Value.
	 */
	protected Object value;
	
	/**
	 * Default constructor.
	 */
	public TreeNode() {
		
	}
	
	/**
	 * @param name name of this node, usually a variable name.
	 */
	public TreeNode(String name) {
		super(name);
		this.name = name;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public void setValue(Object value) {
		this.value = value;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public Object getValue() {
		return value;
	}
	
	@Override
	public String getInfo() {
		return value == null ? "null" : "Name: " + name + "\n" + "Class: " + value.getClass();
	}
	
	@Override
	public String valueToString() {
		return valueToString(value);
	}

	/**
	 * Depth-first search that checks this node first, then each child subtree in order, and
	 * returns the first match or null.
	 */
	@Override
	public ITreeNode findChild(String id) {
		// A node whose id was never set matches only a null id; children with a null id
		// behave the same way.
		if (this.id == null ? id == null : this.id.equals(id)) return this;
		else if (null != children) {
			Iterator<?> iterator = children.iterator();
			while (iterator.hasNext()) {
				ITreeNode target = ((ITreeNode)iterator.next()).findChild(id);
				if (null != target) return target;
			}
			return null;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Transforms basic object to string.
	 * @param v basic object.
	 * @return corresponding string.
	 */
	abstract protected String basicValueToString(Object v);
	
	/**
	 * Method of transforming value to string.
	 * */
	protected String valueToString(Object v) {
		// Lists and maps are expanded recursively; any other value goes through basicValueToString
		// and ends with a newline, so every leaf occupies one line.
		if (null == v) return "null";
		else if (v instanceof List<?>) {
			return listValueToString((List<Object>)v);
		}
		else if (v instanceof Map<?, ?>) {
			return mapValueToString((Map<String, Object>)v);
		}
		else {
			return basicValueToString(v) + "\n";
		}
	}
	
	/**
	 * Lists each element with its index.
	 * @param lstValue list value.
	 * @return corresponding string.
	 */
	protected String listValueToString(List<Object> lstValue) {
		StringBuilder strBuilder = new StringBuilder();
		int i = 0;
		for (Object v : lstValue) {
			// A nested list gets no ":\t" after its index because its own entries start with their
			// own "[i]" markers; e.g. [a, [b]] gives "[0]:\ta\n[1][0]:\tb\n".
			strBuilder.append("[" + i + "]" + (v instanceof List<?> ? "" : ":\t") + valueToString(v));
			i ++;
		}
		return strBuilder.toString();
	}
	
	/**
	 * Lists each entry with its key.
	 * @param mapValue map value.
	 * @return corresponding string.
	 */
	protected String mapValueToString(Map<String, Object> mapValue) {
		
		StringBuilder strBuilder = new StringBuilder();
		// Entry order follows the map's own key order, so a HashMap gives no fixed order.
		Set<?> keys = mapValue.keySet();
		for (Object key : keys) {
			strBuilder.append("[" + key + "]" + " -> \n" + valueToString(mapValue.get(key)));
		}
		return strBuilder.toString();
	}
}
