/*
 * Declares a tree component built from a root folder path. It takes a pluggable filter and sort,
 * preset selections keyed by path string, a text size, and selection and key listeners.
 */
package jkr.guibuilder.iLib.component.tree;

import java.awt.event.KeyListener;
import java.util.Map;

import javax.swing.event.TreeSelectionListener;

import jkr.guibuilder.iLib.component.ICustomComponent;

public interface ITreePathSelector extends ICustomComponent {

	public void setTreePathFilter(ITreePathFilter filter);

	public void setTreePathSort(ITreePathSort sort);

	public void setRootFolderPath(String path);

	public void setTextSize(int width, int height);

	public void setSelectedPaths(Map<String, Boolean> map);

	public void addTreeSelectionListener(TreeSelectionListener listener);

	public void addKeyListener(KeyListener listener);

	public String getRootFolderPath();

	public ITreePathFilter getTreePathFilter();

	public ITreePathSort getTreePathSort();

	public void loadPackageTree();
}
