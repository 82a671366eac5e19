package dalnero.iAction.stats.regression.arma;

import java.awt.event.ActionListener;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

import dalnero.iLib.stats.regression.arma.IArmaDecomposition;

/**
 * An action for plotting the sample partial auto-correlation function (PACF)
 * using the confidence bands (CB).
 */
public interface IPlotPACFAction extends IDrawLineAction, ActionListener {

    /**
     * Sets the object for Autoregressive and Moving Average (ARMA) estimation
     * and forecasting analysis.
     *
     * @param armaDecomposition
     *            the object for Autoregressive and Moving Average (ARMA)
     *            estimation and forecasting analysis
     */
    public void setArmaDecomposition(IArmaDecomposition armaDecomposition);

    /**
     * Sets the table container of the selected vector.
     *
     * @param tableContainer
     *            the input table container
     */
    public void setTableContainer(ITableContainer tableContainer);

    /**
     * Sets the selected data vector.
     *
     * @param statsDataVector
     *            the selected data vector
     */
    public void setStatsDataVector(IStatsDataVector statsDataVector);

    /**
     * Sets whether this action is always updated or not.
     *
     * @param updated
     *            the flag indicating that this action is always updated
     */
    public void setUpdated(boolean updated);

}
