/*
 * Viewer item that combines a tree item with a node item, both injected through setters.
 */
package jkr.datalink.iApp.component.tree.viewer;

import jkr.core.iApp.IAbstractApplicationItem;

public interface IViewerItem extends IAbstractApplicationItem{

	public void setTreeItem(ITreeItem treeItem);
	public void setNodeItem(INodeItem nodeItem);
	
}
