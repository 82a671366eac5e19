/*
 * Swing DefaultTreeModel that also acts as an IObjectTreeModel and hands out ObjectTreeNode
 * instances for callers to fill and attach.
 */
package jkr.datalink.lib.data.component.tree;

import javax.swing.tree.DefaultTreeModel;

import jkr.datalink.iLib.data.component.tree.IObjectTreeModel;
import jkr.datalink.iLib.data.component.tree.IObjectTreeNode;

/**
 * Tree model for jkr.datalink.lib.data.component.tree.ObjectTreeNode
 */
public class ObjectTreeModel extends DefaultTreeModel implements IObjectTreeModel{
	/**
	 * Default serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	public ObjectTreeModel() {
		// Without an argument, the model starts from a node named "root".
		super(new ObjectTreeNode("root"));
	}
	
	public ObjectTreeModel(javax.swing.tree.TreeNode node) {
		super(node);
	}

	@Override
	public IObjectTreeNode newNodeInstance() {
		return new ObjectTreeNode();
	}
}
