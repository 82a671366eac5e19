/*
 * Default filter that admits every file as a tree path and makes every node checkable.
 */
package jkr.guibuilder.lib.component.tree;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import jkr.guibuilder.iLib.component.tree.ITreePathFilter;

public class TreePathFilter implements ITreePathFilter{

	@Override
	public boolean includeAsTreePath(File file) {
		return true;
	}

	@Override
	public boolean isSelectable(DefaultMutableTreeNode node) {
		return true;
	}

}
