package dalnero.iAction.stats.regression.panel;

import dalnero.iAction.stats.regression.linear.IRunOLSAction;
import dalnero.iLib.stats.regression.panel.IRegressionPanel;

/**
 * An action for multidimensional Least Squares Dummy Variables (LSDV)
 * regression
 */
public interface IRunLSDVAction extends IRunOLSAction {

    /**
     * Sets the panel regression estimation
     *
     * @param panelEstimation
     *            the panel regression estimation
     */
    public void setPanelEstimation(IRegressionPanel panelEstimation);

}
