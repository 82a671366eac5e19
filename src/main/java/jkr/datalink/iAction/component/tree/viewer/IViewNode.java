/*
 * Describes a tree selection listener bound to a tree item and a node item, so it responds to
 * selection changes in that tree.
 */
package jkr.datalink.iAction.component.tree.viewer;

import javax.swing.event.TreeSelectionListener;

import jkr.datalink.iApp.component.tree.viewer.INodeItem;
import jkr.datalink.iApp.component.tree.viewer.ITreeItem;

public interface IViewNode extends TreeSelectionListener {
	
	void setTreeItem(ITreeItem treeExplorer);
	void setNodeItem(INodeItem nodeItem);
}
