package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration;

import java.util.List;
import java.util.Map;

/**
 * Calibration (of calculator).
 * 
 * Model calibration to reference (par) data (like bonds).
 * 
 * Except model parameters, calibrated volatility and mean-reversion, the model
 * is based on (par) yield-rates. That is, nominal rates with maturities.
 * 
 * Note: The calculated drift (theta) should be close to the yield curve.
 */
public interface ICalibrationSRM {

	/**
	 * Sets initial yield-curve.
	 * 
	 * @param yieldCurve	map (maturity, rate)
	 * @param y0Parameter	initial y0-parameter for calibration
	 */
	public void setYieldCurve(Map<Double, Double> yieldCurve, double y0Parameter);
	
	/**
	 * Runs calibration (to given yield-curve).
	 */
	public void runCalibration();
	
	
	/**
	 * Gets parameters for drift.
	 * 
	 * @return list of parameters
	 */
	public List<Double> getDriftParameters();
	
	/**
	 * Gets mean-reversion (parameter).
	 * 
	 * @return mean-reversion
	 */
	public Double getMeanReversionParameter();
	
	/**
	 * Gets volatility (parameter).
	 * 
	 * @return volatility
	 */
	public Double getVolatilityParameter();
	
	/**
	 * Gets projected yield-curve.
	 * 
	 * @return map (maturity, rate)
	 */
	public Map<Double, Double> getYieldCurveProj();
	
	/**
	 * Gets OLS-inputs (regressors). <br>
	 * 
	 * @return independent-variables (array)
	 */
	public List<List<Double>> getX();
	
	/**
	 * Gets OLS-inputs (regressand). <br>
	 * 
	 * @return dependent variable
	 */
	public List<Double> getY();
}
