/*
 * Application item that mirrors the constrained item but takes the unconstrained frontier and
 * portfolio actions, whose model setters take ICAPM. It also holds a table container, which the
 * frontier action can accept too through its own setter.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IFrontierUnconstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPortfolioUnconstrainedAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface ICapmUnconstrainedItem extends IAbstractApplicationItem {

    void setTableDataContainer(ITableContainer tableDataContainer);

    void setFrontierUnconstrainedAction(IFrontierUnconstrainedAction frontierUnconstrainedAction);

    void setPortfolioUnconstrainedAction(IPortfolioUnconstrainedAction portfolioUnconstrainedAction);
}
