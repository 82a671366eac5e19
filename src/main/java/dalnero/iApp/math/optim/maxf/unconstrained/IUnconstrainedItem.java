/*
 * Contract for an unconstrained-problem application item whose table container and plotting action
 * are both supplied through setters.
 */
package dalnero.iApp.math.optim.maxf.unconstrained;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.math.optim.maxf.unconstrained.IPlotUnconstrainedAction;

public interface IUnconstrainedItem extends IAbstractApplicationItem{

void setTableContainer(ITableContainer tableContainer); 
void setPlotUnconstrainedAction(IPlotUnconstrainedAction plotUnconstrainedAction);

}
