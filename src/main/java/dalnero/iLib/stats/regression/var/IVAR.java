package dalnero.iLib.stats.regression.var;

import java.util.List;
import java.util.Map;

/**
 * The {@link IVAR} interface contains specific features of a {@code vector autoregression model}.
 * <br>
 * <br> VAR model is a vector auto-regression model. Time-dependency (independent 
 * variables dependent on a certain time delay: succeeding time step) within the data sets 
 * is incorporated in the model.
 * 
 * @see ISUR
 */
public interface IVAR extends ISUR {
	
	/**
	 * Project the model for the specified number of steps given the full x data set.
	 * 
	 * @param steps - number of steps to project
	 */
	public void project(int steps);
	
	/**
	 * Backtests the model for the specified number of steps.
	 * 
	 * @param steps - project the model for the number of steps in the future
	 */
	public void backtest(int steps);
	
	//------------------------------------------------------------------------------------
	//	Getters - projection and backtest
	//------------------------------------------------------------------------------------

	
	/**
	 * Returns the evolution or projection of Y for each step in the future.
	 * 
	 * @return the projection of Y
	 */
	public List<List<Double>> getProjY();
	
	/**
	 * Returns the cumulative projection of Y for each step in the future.
	 * 
	 * @return the cumulative projection of Y
	 */
	public List<List<Double>> getProjCumY();
	
	/**
	 * The diagonal of the S2 array for each step in the future.
	 * 
	 * @return a list with the diagonal of the S2 array for each step in the future.
	 */
	public List<List<Double>> getProjS2Diag();
	
	/**
	 * The cumulative diagonal of the S2 array for each step in the future.
	 * 
	 * @return a list with the cumulative diagonal of the S2 array for each step in the future.
	 */
	public List<List<Double>> getProjCumS2Diag();
	
	/**
	 * The S2 array for each step in the future.
	 * 
	 * @return the S2 array for each step in the future
	 */
	public Map<Integer,List<List<Double>>> getProjS2();
	
	/**
	 * The cumulative S2 array for each step in the future.
	 * 
	 * @return the cumulative S2 array for each step in the future
	 */
	public Map<Integer,List<List<Double>>> getProjCumS2();
	
	/**
	 * Returns backtest Y.
	 * 
	 * @return the backtest Y
	 */
	public List<List<Double>> getBacktestY();
	
	/**
	 * Returns cumulative backtest Y.
	 * 
	 * @return the cumulative backtest Y
	 */
	public List<List<Double>> getBacktestCumY();
	
	/**
	 * Returns backtest NRMSE.
	 * 
	 * @return the backtest NRMSE
	 */
	public List<Double> getBacktestNRMSE();
	
	/**
	 * Returns cumulative backtest NRMSE.
	 * 
	 * @return the cumulative backtest NRMSE
	 */
	public List<Double> getBacktestCumNRMSE();
	
	//------------------------------------------------------------------------------------
	//	Getters - steady state
	//------------------------------------------------------------------------------------

	/**
	 * Returns the steady state of the VAR.
	 * 
	 * @return the steady state
	 */
	public List<Double> getSteadyState();
	
	/**
	 * Returns the eigenvalues of the VAR transformation matrix.
	 * 
	 * @return the eigenvalues
	 */
	public List<List<Double>> getEigenvalues();
}
