package jkr.appitem.action.help.pdf;

import java.awt.Font;

import jkr.guibuilder.iLib.tree.ITreeKR08;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;
import jkr.guibuilder.lib.tree.builder.TreeBuilderKR08_A;

/**
 * Class for building the table of contents on the left-hand side
 * of the help window.
 *
 */
public class BuildContentAction {
	private Font font01 = new Font( "Verdana", Font.PLAIN, 10 );
	
	public BuildContentAction() {}
	
	/**
	 * Creates a new builder and tree on every call, and sets the tree font before returning it.
	 */
	public ITreeKR08 buildContentTree(String contentFilePath) {
		ITreeBuilderKR08 treeBuilder = new TreeBuilderKR08_A();
		ITreeKR08 menuTree = treeBuilder.createTreeInstance(contentFilePath, true);
		menuTree.getJTree().setFont(font01);
		
		return menuTree;
	}
}
