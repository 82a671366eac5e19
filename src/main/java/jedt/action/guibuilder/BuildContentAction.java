/*
 * Builds the content tree for a content file through the injected tree builder and sets a plain
 * 10-point Verdana font on the tree's Swing view.
 */
package jedt.action.guibuilder;

import java.awt.Font;

import jedt.iAction.guibuilder.IBuildContentAction;

import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

public class BuildContentAction implements IBuildContentAction
{
	private Font font01 = new Font("Verdana", Font.PLAIN, 10);
	
	private ITreeBuilderKR08 treeBuilder;
	
	/**
	 * Must be called before buildContentTree; otherwise treeBuilder is null and that call throws
	 * NullPointerException.
	 */
	@Override
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder) 
	{
		this.treeBuilder = treeBuilder;
	}

	@Override
	public ITreeKR08 buildContentTree(String contentFilePath) 
	{
		ITreeKR08 menuTree = this.treeBuilder.createTreeInstance(contentFilePath, true);
		
		menuTree.getJTree().setFont(this.font01);
		
		return menuTree;
	}

}
