package jedt.iAction.guibuilder;

import jkr.guibuilder.iLib.tree.ITreeKR08;

/**
 * Action for selecting file by searching for its name, extension or other 
 * distinctive feature.
 * 
 *
 */
public interface ISelectFileAction {
	
	/**
	 * Get selected file path, if it has been found.
	 * @param tree - tree representing file hierarchy.
	 * 
	 * @return selected file path, if it has been found.
	 */
	public String getSelectedFilePath(ITreeKR08 tree);
}
