package jkr.datalink.iLib.data.component.tree;

import javax.swing.tree.TreeModel;

/**
 * A TreeModel used for showing and editing ITreeNode hierarchies.
 *
 */
public interface ITreeModel extends TreeModel {	
	
	
	
}
