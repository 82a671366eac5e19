package torralia.finance.HW.Derivatives2003.iActions.ch12;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iApp.ch12.IParametersItem;

import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * Action to estimate parameters by linear regression
 */
public interface IEstimateParametersAction extends ActionListener {

	/**
	 * Item supplying the data and receiving the estimated parameters.
	 */
	public void setParametersItem(IParametersItem parametersItem);
	
	/**
	 * @param linearRegressionEstimation, linear regression used to estimate the parameters
	 */
	public void setLinearRegressionEstimation(IRegressionLinear linearRegressionEstimation);

	/**
	 * @param statsDataVector, price series the parameters are estimated from
	 */
	public void setStatsDataVector(IStatsDataVector statsDataVector);

}
