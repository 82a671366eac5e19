/*
 * Declares an application item that links a function graph view, a function data view and an Rn
 * function explorer. It collects function containers registered under caller-supplied names,
 * refreshes their listing on request and hands back one container through its getter.
 */
package jkr.datalink.iApp.component.function.Rn.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.component.function.Rn.explorer.IFunctionRnExplorerItem;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public interface IViewFunctionContainerItem extends IAbstractApplicationItem{

	public void setViewFunctionGraphItem(IViewFunctionGraphItem viewFuncGraphItem);
	public void setViewFunctionDataItem(IViewFunctionDataItem viewFuncDataItem);
	public void setFunctionRnExplorerItem(IFunctionRnExplorerItem explorerItem);
	
	public void addFunctionRnContainer(String functionName, IFunctionRnContainer container);
	
	public void updateContainerList();
	
	public IFunctionRnContainer getFunctionRnContainer();
	
}
