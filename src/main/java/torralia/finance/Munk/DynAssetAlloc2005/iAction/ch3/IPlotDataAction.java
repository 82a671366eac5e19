/*
 * Line-drawing action whose only added dependency is an input data item.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IPlotDataAction extends IDrawLineAction {

    void setInputItem(IInputDataItem inputItem);
}
