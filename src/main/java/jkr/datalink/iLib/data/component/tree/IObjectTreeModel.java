/*
 * Tree model that can create new object tree node instances.
 */
package jkr.datalink.iLib.data.component.tree;

public interface IObjectTreeModel extends ITreeModel {
	
	IObjectTreeNode newNodeInstance();

}
