package dalnero.iApp.stats.regression.old;

import javax.swing.JPanel;

import jkr.datalink.iAction.file.save.ISaveFile;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.linear.IRegressionLinearStepwise;

/**
 * Output for linear regression tasks.
 *
 */
public interface IOutputLinReg {

	/** Obtains component panel. */
	JPanel getComponentPanel();
	
	/** Setter method for the file save action. */
	void setSaveFileAction(ISaveFile iSaveFileAction);
	
	/** Inserts reference to exogenous variable matrix. */
	void setExogenousVariables(IStatsDataMatrix iMatrix);
	
	/** Inserts reference to endogenous variable vector. */
	void setEndogenousVariables(IStatsDataVector iVector);
	
	/** Inserts reference to linear regression. */
	void setRegressionLinear(IRegressionLinear iRegressionLinear);

	/** Inserts reference to stepwise linear regression. */
	void setRegressionLinearStepwise(
			IRegressionLinearStepwise iRegressionLinearStepwise);


	/**
	 * Passes the regression quantities to the tables for setting up the
	 * respective standard output.
	 */
	void setOutputLinReg();
	
	/** Writes output table to comma-separated values format. */
	void writeRegressionOutputAsCsvFile(String directoryPath,
			String suffixName);
	
}
