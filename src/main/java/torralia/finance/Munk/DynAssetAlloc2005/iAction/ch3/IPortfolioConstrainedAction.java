/*
 * Extends the line-drawing contract with two setters: one for an input data item and one for an
 * ICAPMConstrained model, with no table container.
 */
package torralia.finance.Munk.DynAssetAlloc2005.iAction.ch3;

import torralia.finance.Munk.DynAssetAlloc2005.iLib.ch3_capm.ICAPMConstrained;

import jkr.datalink.iApp.input.IInputDataItem;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IPortfolioConstrainedAction extends IDrawLineAction {

    void setInputItem(IInputDataItem inputItem);

    void setCapm(ICAPMConstrained capm);
}
