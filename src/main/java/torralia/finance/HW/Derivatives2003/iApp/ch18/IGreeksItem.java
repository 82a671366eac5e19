/*
 * Application item for a greeks graph. It takes a drawing surface and a plot-greek action, and
 * reports the selected greek as a String.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch18;

import torralia.finance.HW.Derivatives2003.iActions.ch18.IPlotGreekAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IGreeksItem extends IAbstractApplicationItem {


public void setMyDrawable2D(final MyDrawable2D drawable);

public void setPlotGreekAction(final IPlotGreekAction action);

public String getSelectedGreek();

}
