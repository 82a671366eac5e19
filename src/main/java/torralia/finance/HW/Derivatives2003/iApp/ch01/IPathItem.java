/*
 * Application item for a path panel. It is given a drawing surface plus clear-graph and plot-path
 * actions, and reports which path is selected.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch01;

import torralia.finance.HW.Derivatives2003.iActions.ch01.IClearGraphAction;
import torralia.finance.HW.Derivatives2003.iActions.ch01.IPlotPathAction;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPathItem extends IAbstractApplicationItem {

public void setMyDrawable2D(final MyDrawable2D myDrawable2D);

public void setClearGraphAction(final IClearGraphAction action);

public void setPlotPathAction(final IPlotPathAction action);

/**
 * Returns the current path choice as a String rather than as a typed value.
 */
public String getSelectedPath();
}
