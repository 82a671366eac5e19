package dalnero.iApp.math.function.plot3d;

import jkr.core.iApp.IAbstractApplicationItem;

import dalnero.iAction.math.function.plot3d.IPlotFunction3dAction;

/**
 * A wrapper to plot three-dimensional mathematical functions.
 */
public interface IPlotFunction3d extends IAbstractApplicationItem {

    /**
     * Sets the action to plot a mathematical function in three dimensions.
     *
     * @param plotFunction3dAction
     *            the action to plot a mathematical function
     */
    public void setPlotFunction3dAction(IPlotFunction3dAction plotFunction3dAction);

    /**
     * Sets the visible tab.
     *
     * @param tabName
     *            the tab name
     */
    public void setTabVisible(String tabName);

    /**
     * Sets tab visibility by flag; the overload above selects a tab by name instead, so both must
     * stay distinct.
     */
    public void setTabVisible(boolean isTabVisible);

    /**
     * Returns the flag last set by the boolean overload.
     */
    public boolean isTabVisible();

}
