package torralia.finance.iLib.calculator;

import java.util.Map;

/**
 * 
 * Interface of finance calculator.
 *
 */
public interface ICalculatorFinance {

	/** keys of static variables **/
	public static final String KEY_RISK_FREE_RATE = "risk-free-rate";
	/**
	 * Keys under which a calculator stores its settings and output; implementations look them up
	 * by these exact strings, so renaming one breaks callers.
	 */
	public static final String KEY_METHOD = "method";
	/**
	 * Key of the results entry, which getResults reads from the calculator.
	 */
	public static final String KEY_RESULTS = "results";

	/**
	 * Sets the model for the calculator.
	 * 
	 * @param model the model to set
	 */
	public void setModel(Object model);

	/**
	 * Sets the parameters for the calculator.
	 * 
	 * @param params the parameters to set
	 */
	public void setParameters(Map<String, Object> params);

	/**
	 * Sets a specific parameter for the calculator.
	 * 
	 * @param key   the key of the parameter
	 * @param value the value of the parameter
	 */
	public void setParameter(String key, Object value);

	/**
	 * 
	 * Retrieves model.
	 * 
	 * @return the model of the calculator
	 */
	public Object getModel();

	/**
	 * Retrieves results.
	 * 
	 * @return the results of the calculator
	 */
	public Map<String, Object> getResults();

}
