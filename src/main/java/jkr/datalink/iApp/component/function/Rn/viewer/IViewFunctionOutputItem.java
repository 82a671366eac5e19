/*
 * Configures an output item for function results with four setters. They supply the output
 * container, a factory that yields function container view items, a listener for its actions and
 * the path of a file of default values.
 */
package jkr.datalink.iApp.component.function.Rn.viewer;

import java.awt.event.ActionListener;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public interface IViewFunctionOutputItem extends IAbstractApplicationItem{
	
	public void setFunctionRnContainer(IFunctionRnContainer outputContainer);
	public void setViewFunctionContainerItemFactory(IViewFunctionContainerItemFactory itemFactory);
	public void setActionListener(ActionListener actionListener);
	public void setDefaultValuesFilePath(String defaultValuesFilePath);

}
