/*
 * Application item for the ch01 price graph. It takes a drawing surface and a plot-price action,
 * and reports the selected value as a String.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch01;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPriceAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPriceItem extends IAbstractApplicationItem {

public void setMyDrawable2D(final MyDrawable2D myDrawable2D);

public void setPlotPriceAction(final IPlotPriceAction action);

public String getValueSelected();

}
