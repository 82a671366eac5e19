/*
 * Application item whose function graph display is delegated to an injected IViewFunctionRnGraph
 * action.
 */
package jkr.datalink.iApp.component.function.Rn.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionRnGraph;

public interface IViewFunctionGraphItem extends IAbstractApplicationItem{

	public void setViewFunctionGraphAction(IViewFunctionRnGraph viewFuncGraph);
	
}
