package dalnero.iLib.stats.regression.linear;

import java.util.List;

import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectCriterium;
import dalnero.iLib.stats.regression.linear.modelselection.ModelSelectMethod;

/**
 * Stepwise selection over the rows of x, built on a linear estimation.
 */
public interface IRegressionLinearStepwise {

	/**
	 * x must be R by N, with each row a regressor, not each observation.
	 */
	public void setStepwiseRegression(List<List<Double>> x, //RxN !!!
			List<Double> y, 				//Nx1
			List<String> names,				//(R+1) 	OPTIONAL (if null or size x size)
			ModelSelectMethod method, 
			ModelSelectCriterium criterium);
	
	/**
	 * Meaningful only after runStepwiseRegression has chosen the regressors.
	 */
	public IRegressionLinear getLinearEstimation();

	/**
	 * Text lines describing the selected model.
	 */
	public List<String> getRegressionSummary();
	
	/**
	 * Must follow setStepwiseRegression, which supplies data, method and criterion.
	 */
	public void runStepwiseRegression();
	
	//get selected x indices
	public List<Integer> getSelectedXIndices();

}
