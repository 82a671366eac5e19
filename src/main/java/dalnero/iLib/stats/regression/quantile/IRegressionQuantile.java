package dalnero.iLib.stats.regression.quantile;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;

/**
 * The {@link IRegressionQuantile} interface contains the specific features of a quantile regression.
 */
public interface IRegressionQuantile extends IRegressionLinear {
	
	/**
	 * Sets the quantile level tau that the regression fits and that the objective function weighs
	 * errors by.
	 */
	public void setTau(double tau);
	
	/**
	 * Returns the quantile level most recently set through setTau.
	 */
	public double getTau();
	
	/**
	 * Returns the objective function value for one residual error at the current tau.
	 */
	public double getObjFunction(double error);

}
