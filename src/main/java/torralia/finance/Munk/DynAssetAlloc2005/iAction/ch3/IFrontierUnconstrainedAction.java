/*
 * Counterpart of the constrained frontier action: it extends the line-drawing contract with
 * setters for a table container, an input data item and an unconstrained ICAPM model.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IFrontierUnconstrainedAction extends IDrawLineAction {

    void setTableDataContainer(ITableContainer tableDataContainer);

    void setInputItem(IInputDataItem inputItem);

    void setCapm(ICAPM capm);
}
