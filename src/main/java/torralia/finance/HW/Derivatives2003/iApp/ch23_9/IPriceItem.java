/*
 * Application item for the ch23_9 price graph. It takes a drawing surface, the plot-price action
 * and the parameters item, which is the same type that the action itself also accepts.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23_9;

import torralia.finance.HW.Derivatives2003.iActions.ch23_9.IPlotPriceAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPriceItem extends IAbstractApplicationItem {

public void setMyDrawable2D(final MyDrawable2D myDrawable2D);

public void setPlotPriceAction(final IPlotPriceAction action);

public void setParametersItem(final IParametersItem parametersPanelData);

}
