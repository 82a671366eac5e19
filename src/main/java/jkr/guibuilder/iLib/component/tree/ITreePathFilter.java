/*
 * Decides which files become tree paths and which tree nodes can be selected.
 */
package jkr.guibuilder.iLib.component.tree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

public interface ITreePathFilter {

	public boolean includeAsTreePath(File file);
	public boolean isSelectable(DefaultMutableTreeNode node);

}
