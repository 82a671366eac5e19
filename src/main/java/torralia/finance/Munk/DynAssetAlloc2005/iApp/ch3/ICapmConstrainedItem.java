/*
 * Application item that holds a table container and two drawing actions, one for the constrained
 * frontier and one for the constrained portfolio, all supplied through setters. Both action types
 * it accepts work with an ICAPMConstrained model.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iApp.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IFrontierConstrainedAction;
import torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3.IPortfolioConstrainedAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

public interface ICapmConstrainedItem extends IAbstractApplicationItem {

    void setTableDataContainer(ITableContainer tableDataContainer);

    void setFrontierConstrainedAction(IFrontierConstrainedAction frontierConstrainedAction);

    void setPortfolioConstrainedAction(IPortfolioConstrainedAction portfolioConstrainedAction);
}
