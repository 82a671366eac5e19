/*
 * Item that shows a tree from an injected model. It accepts an external selection listener, can be
 * refreshed on request and reports the currently selected node.
 */
package jkr.datalink.iApp.component.tree.viewer;

import javax.swing.event.TreeSelectionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.tree.ITreeModel;
import jkr.datalink.iLib.data.component.tree.ITreeNode;

public interface ITreeItem extends IAbstractApplicationItem{

	public void setTreeModel(ITreeModel treeModel);
	public void setTreeSelectionListener(TreeSelectionListener listener);
	public void updateTree();
	public ITreeNode getSelectedNode();
	
}
