package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calibration;

import java.util.List;
import java.util.Map;

/**
 * Calibration output.
 * 
 * Model calibration to reference (par) data (like bonds).
 * 
 * Except model parameters, calibrated volatility and mean-reversion, the model
 * is based on (par) yield-rates. That is, nominal rates with maturities.
 * 
 * Note: The calculated drift (theta) should be close to the yield curve.
 */
public interface ICalibrationOutput {

	/** Model parameter key. */
	public static final String KEY_MODEL_PARAMETERS = "model-parameters";	// key
	/** Y0-parameter (yield curve) key. */
	public static final String KEY_YIELD_CURVE = "yield-curve"; // key
	/** OLS-output key. */
	public static final String KEY_OLS_OUTPUT = "ols-output"; // key
	
	
	/**
	 * Gets object (model-parameter, y0-parameter, ols-output of
	 * input-parameters).
	 * 
	 * @param key	key: model-parameters, y0-parameter, ols-output, or input-parameter
	 * 
	 * @return output-document
	 */
	public Object get(String key);
	
	/**
	 * Gets model parameter.
	 * 
	 * @return parameters
	 */
	public Map<String, Double> getModelParameters();
	
	/**
	 * Gets y0-parameter (yield curve shifts).
	 * 
	 * @return y0-parameter
	 */
	public Map<Double, Double> getYieldCurve();
	
	
	/**
	 * Gets OLS-output of input-parameters.
	 * 
	 * @return ols-output
	 */
	public List<List<Double>> getOlsOutput();
}
