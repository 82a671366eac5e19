/*
 * Same shape as the constrained portfolio action, but its model setter takes the unconstrained
 * ICAPM instead of ICAPMConstrained.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPM;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IPortfolioUnconstrainedAction extends IDrawLineAction {

    void setInputItem(IInputDataItem inputItem);

    void setCapm(ICAPM capm);
}
