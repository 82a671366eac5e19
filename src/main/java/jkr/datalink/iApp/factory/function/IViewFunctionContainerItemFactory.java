/*
 * Factory whose single method takes no parameters and returns an IViewFunctionContainerItem.
 */
package jkr.datalink.iApp.factory.function;

import jkr.datalink.iApp.component.function.Rn.viewer.IViewFunctionContainerItem;

public interface IViewFunctionContainerItemFactory {

	public IViewFunctionContainerItem createViewFunctionContainerItem();
	
}
