package dalnero.iLib.stats.regression.semiparametric;

import java.util.List;

import dalnero.iLib.stats.regression.IRegression;
import dalnero.iLib.stats.regression.linear.IRegressionLinear;
import dalnero.iLib.stats.regression.nonlinear.IRegressionNonLinear1D;

/**
 * The {@link IRegressionSemiParametric} interface contains all the common methods for a semi-parametric regression.
 * <br>
 * <br> A semi-parametric regression is a regression model that contains both a parametric -probably linear, regression
 * model and a non-parametric -probably non-linear, model. Typical, the regression coefficients are estimated for the
 * parametric model, to account for the variations the parametric model does not account for, a non-parametric model is
 * used. Hence, the sum of both models -linear and non-linear- should be equal to the original data provided. 
 * <br>
 * 
 * @see IRegression		- interface that supports all type of regression
 */
public interface IRegressionSemiParametric extends IRegression {
	
	//------------------------------------------------------------------------------------
	//	Setters - originals
	//------------------------------------------------------------------------------------

	/**
	 * Register the independent x data to the model and transform the data to the regression model format.
	 * <br>Linear data
	 * <br>Non-linear data
	 * 
	 * @param x - independent x data
	 */
	public void setX(List<List<Double>> x);

	/**
	 * Register the dependent y data to the model.
	 * <br>
	 * 
	 * @param y - dependent y data
	 */
    public void setY(List<Double> y);
    
    /**
     * Sets the column of the x data that is taken as the non-linear regressor; the remaining
     * columns make up the linear part.
     */
    public void setIndexNonLinearX(int index);
    
    //------------------------------------------------------------------------------------
	//	Getters - other
	//	Getters - initial parameters
	//------------------------------------------------------------------------------------  

    
    public IRegressionLinear getRegressionLinear();
    
    /**
     * Returns the one-dimensional non-linear model that fits what the linear part leaves
     * unexplained, so the linear and non-linear estimates together should add up to the observed
     * y.
     */
    public IRegressionNonLinear1D getRegressionNonLinear1D();
    
	/**
	 * Gets the linear x.
	 *
	 * @return the linear x
	 */
    public List<List<Double>> getLinearX();
	
	/**
	 * Gets the non linear x.
	 *
	 * @return the non linear x
	 */
    public List<Double> getNonLinearX();

    /**
     * Gets the y.
     *
     * @return the y data
     */
    public List<Double> getY();

    /**
     * Gets the index or column for the non linear x.
     *
     * @return the index non linear x
     */
    public int getIndexNonLinearX();

    //------------------------------------------------------------------------------------
	//	Getters - beta's
	//------------------------------------------------------------------------------------  
    
    /**
     * Gets the slopes, coefficients.
     *
     * @return the slope
     */
    public List<Double> getSlope();
    
    //------------------------------------------------------------------------------------
	//	Getters - regression statistics
	//------------------------------------------------------------------------------------  

    /**
     * Gets the <i>t</i>-statistics
     *
     * @return the t-statistics
     */
    public List<Double> getTstats();
    
    /**
     * Gets the <i>p</i>-values.
     *
     * @return the Pvalue
     */
    public List<Double> getPvalue();

    /**
     * Standard deviation of the regression coefficients, slope. 
     * Estimation of the standard error, standard deviation of the unobservable population regression 
     * coefficients.
     *
     * @return the standard deviation
     */
    public List<Double> getStDev();
    
    /**
     * Gets the variance for each regression coefficient. 
     * The variance-covariance matrix of the regression coefficients used to compute group of regression 
     * coefficients significance.
     *
     * @return the variance
     */
    public List<List<Double>> getVar();
    
    /**
     * Gets the left side of the confidence interval of the regression coefficients.
     *
     * @return the left CI
     */
    public List<Double> getLeftCI();

    /**
     * Gets the right side of the confidence interval of the regression coefficients.
     *
     * @return the right CI
     */
    public List<Double> getRightCI();
    
    //------------------------------------------------------------------------------------
	//	Getters -  estimates and residuals
	//------------------------------------------------------------------------------------  
    
    /**
     * Gets the yhat linear - y estimate of the linear part of the model. This method
     * returns the y -dependent value, estimate computed by means of multiple linear regression models. 
     * The estimate is computed using the original data (x) and the estimated parameters (beta).
     *
     * @return yhat linear
     */
	public List<Double> getYhatLinear();
	
    /**
     * Gets the yhat non linear - estimate
     *
     * @return yhat non linear
     */
	public List<Double> getYhatNonLinear();

    
    /**
     * Gets the residual linear parametric - the difference between observed y and the linear parametric model y hat.
     *
     * @return the residual
     */
    public List<Double> getResLinear();

    /**
     * Gets the residual non linear parametric - the difference between observed y and the non linear parametric model y hat.
     *
     * @return the residual
     */
    public List<Double> getResNonLinear();


}
