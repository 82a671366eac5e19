/*
 * Default sort that keeps the list in the order given and does nothing when asked to update its
 * sort order.
 */
package jkr.guibuilder.lib.component.tree;

import java.io.File;
import java.util.List;

import jkr.guibuilder.iLib.component.tree.ITreePathSort;

public class TreePathSort implements ITreePathSort{

	@Override
	public void sortPathList(List<File> pathList) {
		return;		
	}

	@Override
	public void updateSortOrder() {
		return;
	}
	
	
}
