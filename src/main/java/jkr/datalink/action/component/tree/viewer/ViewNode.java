/*
 * Connects a tree item to a node-detail item. setTreeItem registers this object as the tree's
 * selection listener. On each selection change, the selected node is passed to the node item,
 * which is then asked to refresh its information. setNodeItem must be called before the first
 * selection event, because valueChanged uses nodeItem.
 */
package jkr.datalink.action.component.tree.viewer;

import javax.swing.event.TreeSelectionEvent;

import jkr.datalink.iAction.component.tree.viewer.IViewNode;
import jkr.datalink.iApp.component.tree.viewer.INodeItem;
import jkr.datalink.iApp.component.tree.viewer.ITreeItem;
import jkr.datalink.iLib.data.component.tree.ITreeNode;

public class ViewNode implements IViewNode 
{
	private ITreeItem treeItem;
	private INodeItem nodeItem;
	
	
	
	
	
	
	/**********************************************************************
	 * 
	 * constructor
	 * 
	 */
	public ViewNode() 
	{
		super();
	}

	/**********************************************************************
	 * 
	 * assembling various GUI items
	 * 
	 */
	@Override
	public void setTreeItem(ITreeItem treeItem) 
	{
		this.treeItem = treeItem;
		// This registration is what makes selection events reach valueChanged.
		this.treeItem.setTreeSelectionListener(this);
	}

	@Override
	public void setNodeItem(INodeItem nodeItem) 
	{
		this.nodeItem = nodeItem;
	}

	/**********************************************************************
	 * 
	 * selecting Node event
	 * 
	 */
	@Override
	public void valueChanged(TreeSelectionEvent e) 
	{
		ITreeNode node = treeItem.getSelectedNode();
		
		// The node is set before setNodeInfo, so the information shown belongs to the current
		// selection.
		nodeItem.setTreeNode(node);
		nodeItem.setNodeInfo();
	}


}
