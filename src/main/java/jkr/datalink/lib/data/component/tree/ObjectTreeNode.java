package jkr.datalink.lib.data.component.tree;

import jkr.datalink.iLib.data.component.tree.IObjectTreeNode;

public class ObjectTreeNode extends TreeNode implements IObjectTreeNode{

	/**
	 * default Serial Version UID.
	 * */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor.
	 */
	public ObjectTreeNode() {
		super();
	}
	
	/**
	 * @param name name of this node, usually a variable name.
	 */
	public ObjectTreeNode(String name) {
		super(name);
	}

	@Override
	protected String basicValueToString(Object v) {
		// Throws NullPointerException on null, but valueToString filters null out before calling
		// this.
		return v.toString();
	}
	
	/**
	 * Id is the parent's hash code joined to the name, e.g. parent hash 42 and name "x" give
	 * "42#x"; two parents with equal hash codes can produce the same id.
	 */
	@Override
	public void setId(String objName, Object objParent) {
		this.id = objParent.hashCode() + "#" + objName;
	}

}
