/*
 * Shows a JTree whose root is a fresh node named by the caller, with the given top-level menu
 * nodes as its children. setTreeKR08 must run, directly or through the two-argument constructor,
 * before addTopMenuNode, because the no-argument constructor leaves the list, root and model null.
 */
package jkr.guibuilder.lib.tree;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;

public class TreeKR08 extends JTree implements ITreeKR08 {

	private static final long serialVersionUID = 1L;
	private List<ITreeNodeKR08> topMenuNodes;
	private DefaultTreeModel treeModel;
	private TreeNodeKR08 rootNode;	
	
	public TreeKR08()
	{
		
	}
	
	public TreeKR08(String rootName, List<ITreeNodeKR08> topMenuNodes)
	{
		setTreeKR08(topMenuNodes, rootName);
	}

	public JTree getJTree() {
		return this;
	}

	public void setTreeKR08(List<ITreeNodeKR08> topMenuNodes, String rootNodeName) {
		this.topMenuNodes = topMenuNodes;
		rootNode = new TreeNodeKR08();
		rootNode.setText(rootNodeName);				
		
		for(ITreeNodeKR08 node:topMenuNodes)
		{
			rootNode.add(node.getDefaultMutableTreeNode());
			rootNode.addChild(node);
			node.setNodeParent(rootNode);
		}
		treeModel = new DefaultTreeModel(rootNode);
		this.setModel(treeModel);
	}
	
	
	public void addTopMenuNode(ITreeNodeKR08 node)
	{
		this.topMenuNodes.add(node);
		// As in setTreeKR08, the node is linked in both structures; the model is notified.
		rootNode.addChild(node);
		node.setNodeParent(rootNode);
		// The index is read before insertion, so the node goes at the end; insertNodeInto links it
		// into the Swing tree and fires the model event.
		treeModel.insertNodeInto(node.getDefaultMutableTreeNode(), rootNode, rootNode.getChildCount());
	}
	
	public List<ITreeNodeKR08> getTopMenuNodes()
	{
		return this.topMenuNodes;
	}
	
	/**
	 * Only swaps the list; the root's children and the model are not rebuilt.
	 */
	public void setTopMenuNodes(List<ITreeNodeKR08> topMenuNodes)
	{
		this.topMenuNodes = topMenuNodes;
	}
}
