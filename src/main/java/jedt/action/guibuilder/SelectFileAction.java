/*
 * Returns the config file path of the node last selected in a menu tree, or null when no usable
 * path is selected.
 */
package jedt.action.guibuilder;

import jedt.iAction.guibuilder.ISelectFileAction;

import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.ITreeNodeKR08;

public class SelectFileAction implements ISelectFileAction
{

	@Override
	public String getSelectedFilePath(ITreeKR08 menuTree) 
	{
		// Returns null when nothing is selected or the path is null, empty or only whitespace.
		// Otherwise the path is returned untrimmed.
		ITreeNodeKR08 selectedNode = (ITreeNodeKR08)menuTree.getJTree().getLastSelectedPathComponent();
		
		if (selectedNode == null ||
			selectedNode.getAppClassConfigFilePath() == null ||
			selectedNode.getAppClassConfigFilePath().trim().equals(""))
		{
			return null;
		}
		
		return selectedNode.getAppClassConfigFilePath();
	}
}
