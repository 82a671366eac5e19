package jedt.w3.iApp.data.retriever.a;

import javax.swing.event.TreeSelectionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

/**
 * This is the interface of a url/request-string tree to setup data retrieval.<br>
 * <br>
 */
public interface ILinkTreeItem extends IAbstractApplicationItem, TreeSelectionListener {

	/**
	 * Sets the file that the link tree is built from.
	 */
	void setLinkTreeFile(String fileName);

	/**
	 * Sets the builder that makes the tree from the file.
	 */
	void setTreeBuilder(ITreeBuilderKR08 treeBuilder);

}
