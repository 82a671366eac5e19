/*
 * Application item for the ch12 price graph. It takes a drawing surface, the ch12 plot-price
 * action, and the clear-graph action type from ch01, which the ch01 path item also uses.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch12;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IClearGraphAction;
import torralia.finance.HW.Derivatives2003.iActions.ch12.IPlotPriceAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPriceItem extends IAbstractApplicationItem {

public void setMyDrawable2D(final MyDrawable2D myDrawable2D);

public void setPlotPriceAction(final IPlotPriceAction action);

public void setClearGraphAction(final IClearGraphAction action);

}
