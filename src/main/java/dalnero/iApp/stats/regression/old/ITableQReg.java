package dalnero.iApp.stats.regression.old;

import javax.swing.JPanel;

import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.stats.regression.quantile.IRegressionQuantile;

/**
 * Component of a table for writing the results of the quantile regression
 * estimation by {@link IRegressionQuantile}.
 *
 */
public interface ITableQReg {

	/** Obtains component panel. */
	JPanel getComponentPanel();
	
	/** Inserts reference to the exogenous variable matrix. */
	void setStatsDataMatrix(IStatsDataMatrix iDataMatrix);
	
	/** Inserts reference to the endogenous variable vector. */
	void setStatsDataVector(IStatsDataVector iDataVector);
	
	/** Inserts reference to quantile regression. */
	void setRegressionQuantile(IRegressionQuantile iRegressionQuantile);
	
	/**
	 * Passes the quantile regression quantities to the table for setting up
	 * the respective output.
	 */
	void setTableQReg();
	
}
