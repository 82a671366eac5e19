package dalnero.iApp.math.function.plot2d;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * A wrapper to plot functions in two dimensions.
 *
 */
public interface IPlotFunction2d extends IAbstractApplicationItem {

    /**
     * Sets whether the tab of this plot item is shown.
     */
    public void setTabVisible(boolean isTabVisible);

    public boolean isTabVisible();

}
