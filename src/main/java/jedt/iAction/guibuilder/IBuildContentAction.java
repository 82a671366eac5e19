package jedt.iAction.guibuilder;

import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

/**
 * Action for building file content.
 * 
 *
 */
public interface IBuildContentAction {
	
	/**
	 * Set tree builder.
	 * 
	 * @param treeBuilder - tree builder.
	 */
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder);
	
	/**
	 * Build content of files. 
	 * fileHierarchy tree representing file hierarchy, where each file node 
	 * children is marked as content elements.
	 * 
	 * @param fileHierarchy - tree representing file hierarchy, where each file 
	 * node children is marked as content elements.
	 * @return tree representing file content.
	 */
	public ITreeKR08 buildContentTree(String fileHierarchy);
}
