/*
 * Item that is given one tree node and offers a no-argument step to set that node's information.
 */
package jkr.datalink.iApp.component.tree.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.tree.ITreeNode;

public interface INodeItem extends IAbstractApplicationItem{
	
	public void setTreeNode(ITreeNode treeNode);
	
	public void setNodeInfo();
	
}
