package jkr.guibuilder.iLib.tree;

import java.util.List;

import javax.swing.JTree;

/**
 * This class creates a jtree instance and stores all the objects  
 *
 */
public interface ITreeKR08 {
	
	/**
	 * This method returns jtree instance. 
	 * @return
	 */
	public JTree getJTree();
	
	/**
	 * This method generates a tree instance. 
	 * @param a_childrenList list of children menu nodes.
	 * @param a_rootMenuText text to be displayed on the root node. 
	 */
	public void setTreeKR08(List<ITreeNodeKR08> a_childrenList, String a_rootMenuText);
	
	/**
	 * This method adds menu node under the root. 
	 * @param a_menuNode
	 */
	public void addTopMenuNode(ITreeNodeKR08 a_menuNode);
	
	/**
	 * This method returns list of Top menu nodes. 
	 * @return 
	 */
	public List<ITreeNodeKR08> getTopMenuNodes();
	
	/**
	 * This method sets top menu nodes to input list. 
	 * @param a_menuNodes list of nodes that should be displayed at top
	 */
	public void setTopMenuNodes(List<ITreeNodeKR08> a_menuNodes);
}
