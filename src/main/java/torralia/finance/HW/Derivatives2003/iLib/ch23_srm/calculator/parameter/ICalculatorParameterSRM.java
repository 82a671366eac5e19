package torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.parameter;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;

/**
 * Calculating parameters from data and yield-curve (and calibrating to
 * yield-curve.)
 * 
 * @param <N> state type
 */
public interface ICalculatorParameterSRM<N extends IStateShortRate> {

	// model-parameters (estimation)
	/**
	 * Model-parameter calculations.
	 * 
	 * @param data		log-rate series
	 * @param rateMap	yield curve
	 */
	public void estimate(List<Double> data, Map<Double, Double> rateMap);

	// model-parameters (setter)
	/**
	 * Sets model-parameter set.
	 * 
	 * @param params	parameters
	 */
	public void setParameters(Map<String, Object> params);
	
	// model parameters (getter)
	/**
	 * Gets calculated volatility.
	 * 
	 * @return volatility
	 */
	public Double getVolatility();
	
	/**
	 * Gets volatility-curve.
	 * 
	 * @return list of volatility
	 */
	public List<Double> getVolatilitySeries();
	
	/**
	 * Gets calculated mean-reversion.
	 * 
	 * @return mean-reversion
	 */
	public Double getMeanReversion();
	
	/**
	 * Gets calculated drift-curve.
	 * 
	 * @return drift-map
	 */
	public Map<Double, Double> getDrift();

}
