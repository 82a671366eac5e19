package dalnero.iLib.stats.regression.var;

import java.util.List;

/**
 * The {@link IVARX} interface contains specific features of a {@code vector autoregression model with exogenous variables}.
 * <br>
 * <br> VAR model is a vector auto-regression model. Time-dependency (independent 
 * variables dependent on a certain time delay: succeeding time step) within the data sets 
 * is incorporated in the model.
 * 
 * @see IVAR
 */
public interface IVARX extends IVAR {
	
	/**
	 * Register the steady state factors to the model.
	 * 
	 * @param steadyStateX - steady state factors
	 */
	public void setSteadyStateX(List<Double> steadyStateX);

	/**
	 * Project the model for the specified number of steps given the x data set.
	 * 
	 * @param x - values of the covariates for the projection
	 * @param steps - number of steps to project
	 */
	public void project(List<List<Double>> x, int steps);
	
	/**
	 * Project the model for the specified number of steps given the x data set and the exogenous variables.
	 * 
	 * @param x - values of the covariates for the projection
	 * @param xExog - series of exogenous variables
	 * @param steps - number of steps to project
	 */
	public void project(List<List<Double>> x, List<List<Double>> xExog, int steps);
	
	//------------------------------------------------------------------------------------
	//	Getters - steady state
	//------------------------------------------------------------------------------------

	/**
	 * Returns the constant of the steady state. 
	 * 
	 * @return the constant of the steady state
	 */
	public List<Double> getSteadyStateConstant();
	
	/**
	 * Returns the transformation of the variables.
	 * 
	 * @return the transformation of the variables
	 */
	public List<List<Double>> getSteadyStateTransform();
}
