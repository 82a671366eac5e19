/*
 * Application item for a payoffs graph. It takes a drawing surface, the action that plots payoffs,
 * and the text of the payoffs label.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch01;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPayoffsAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPayoffsItem extends IAbstractApplicationItem {


public void setMyDrawable2D(final MyDrawable2D drawable);

public void setPlotPayoffsAction(final IPlotPayoffsAction action);
public void setPayoffsLabel(final String label);

}
