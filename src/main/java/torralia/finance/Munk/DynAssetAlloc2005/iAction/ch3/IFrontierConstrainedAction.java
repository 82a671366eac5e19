/*
 * Declares a line-drawing action that, beyond the inherited drawing contract, takes a table
 * container, an input data item and an ICAPMConstrained model through three setters.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IFrontierConstrainedAction extends IDrawLineAction {

    void setTableDataContainer(ITableContainer tableDataContainer);

    void setInputItem(IInputDataItem inputItem);

    void setCapm(ICAPMConstrained capm);
}
