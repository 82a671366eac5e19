package dalnero.iApp.math.optim.maxf.constrained;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;

import dalnero.iAction.math.optim.maxf.constrained.IPlotConstrainedAction;

/**
 * An item for implementation of weakly constrained maximization algorithms.
 *
 */
public interface IConstrainedItem extends IAbstractApplicationItem {

    /**
     * Sets the table container.
     *
     * @param tableContainer
     *            the table container
     */
    public void setTableContainer(ITableContainer tableContainer);

    /**
     * Sets the action to plot the constrained maximization.
     *
     * @param plotConstrainedAction
     *            the action to plot the constrained maximization
     */
    public void setPlotConstrainedAction(IPlotConstrainedAction plotConstrainedAction);

}
