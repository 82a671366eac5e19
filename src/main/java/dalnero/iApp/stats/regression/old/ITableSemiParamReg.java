package dalnero.iApp.stats.regression.old;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iApp.stats.basic.IOutputNonLinReg1D;
import dalnero.iLib.stats.regression.semiparametric.IRegressionSemiParametric;

/**
 * Table for setting parametric and non-parametric functions of the
 * semi-parametric regression model.
 *
 */
public interface ITableSemiParamReg {

	/** Obtains component panel. */
	JPanel getComponentPanel();
	
	/** Inserts reference to exogenous variables. */
	void setExogenousVariables(
			IStatsDataMatrix regressors, IStatsDataVector mainRegressor);
	
	/** Inserts reference to endogenous variable vector. */
	void setEndogenousVariables(IStatsDataVector iDataVector);
	
	/** Inserts reference to the semi-parametric regression model. */
	void setRegressionSemiParametric(
			IRegressionSemiParametric iRegressionSemiParametric);
	
	/** Setter method for the graph output of the non-parametric function. */
	void setOutputNonLinReg1D(IOutputNonLinReg1D iOutputNonLinReg1D);
	
	/** Obtains the table for parametric functions. */
	ITableLinReg getOutputTableLinear();

	/**
	 * Obtains the graph for the non-parametric nonlinear functions of the
	 * semi-parametric regression models.
	 */
	IOutputNonLinReg1D getOutputGraphNonLinear();
	
	/** Passes variables to functions for setting up the output. */
	void setTableSemiParamReg();
	
}
