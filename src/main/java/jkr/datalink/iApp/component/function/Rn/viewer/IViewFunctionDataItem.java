/*
 * Application item whose function data display is delegated to an injected IViewFunctionData
 * action.
 */
package jkr.datalink.iApp.component.function.Rn.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionData;

public interface IViewFunctionDataItem extends IAbstractApplicationItem{
	
	public void setViewFunctionDataAction(IViewFunctionData viewFuncData);
	
}
