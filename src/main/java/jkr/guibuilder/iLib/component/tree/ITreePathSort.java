/*
 * Sorts a list of files for the tree, with a separate call to update the sort order.
 */
package jkr.guibuilder.iLib.component.tree;

import java.io.File;
import java.util.List;

public interface ITreePathSort {

	public void sortPathList(List<File> paths);
	public void updateSortOrder();

}
