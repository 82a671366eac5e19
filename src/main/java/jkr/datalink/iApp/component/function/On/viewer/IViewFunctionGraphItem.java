/*
 * Application item wiring a drag-and-drop list to an action that views an On function on a graph.
 */
package jkr.datalink.iApp.component.function.On.viewer;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iAction.component.function.On.viewer.IViewFunctionOnGraph;
import jkr.guibuilder.iLib.component.dnd.IListDnD;

public interface IViewFunctionGraphItem extends IAbstractApplicationItem{
	public void setCustomList(IListDnD customList);
	public void setViewFunctionOnGraphAction(IViewFunctionOnGraph viewFunctionOnGraphAction);
}
