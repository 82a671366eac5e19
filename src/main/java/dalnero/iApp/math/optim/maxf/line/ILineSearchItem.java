/*
 * Declares an application item for line search maximization that receives a table container and a
 * plotting action through two setters.
 */
package dalnero.iApp.math.optim.maxf.line;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.math.optim.maxf.line.IPlotLineSearchAction;

/**
 * An item for line search maximization algorithms.
 */
public interface ILineSearchItem extends IAbstractApplicationItem {

    public void setTableContainer(ITableContainer tableContainer);

    public void setPlotLineSearchAction(IPlotLineSearchAction plotLineSearchAction);

}
