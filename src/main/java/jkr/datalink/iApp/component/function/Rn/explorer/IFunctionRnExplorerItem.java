/*
 * Application item that listens for tree selection events and is configured with an Rn function
 * container, a tree builder and function transfer data; a separate no-argument call sets up the
 * function explorer, and the container can be read back.
 */
package jkr.datalink.iApp.component.function.Rn.explorer;

import javax.swing.event.TreeSelectionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.function.Rn.explorer.IFunctionTransferData;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.guibuilder.iLib.tree.builder.ITreeBuilderKR08;

public interface IFunctionRnExplorerItem extends IAbstractApplicationItem , TreeSelectionListener{
	public void setFunctionRnContainer(IFunctionRnContainer functionRnContainer);
	public void setTreeBuilder(ITreeBuilderKR08 treeBuilder);
	public void setTransferData(IFunctionTransferData transferData);
	public void setFunctionExplorer();
	
	public IFunctionRnContainer getFunctionRnContainer();
	
}
