package dalnero.iAction.stats.regression.linear;

import javax.swing.Action;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * An action for simple linear regression using Ordinary Least Squares (OLS).
 */
public interface IRunOLSAction extends Action {

    /**
     * Sets the linear estimation using stats data vector
     *
     * @param linearEstimation
     *            the linear estimation using stats data vector
     */
    public void setLinearEstimation(IRegressionLinear linearEstimation);

    /**
     * Sets the chosen statistical data of this action
     *
     * @param statsDataContainer
     *            the stats data container
     */
    public void setStatsDataContainer(IStatsDataContainer statsDataContainer);

    /**
     * Sets the table container for the results.
     *
     * @param tc
     *            the table container for the results
     */
    public void setTableContainer(ITableContainer tc);

}
