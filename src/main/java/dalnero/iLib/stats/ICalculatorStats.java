package dalnero.iLib.stats;

import java.util.Map;

/**
 * 
 * <p><strong> CalculatorStats </strong> 
 * is an interface for a statistics calculator.
 * </p>
 * 
 * */
public interface ICalculatorStats {
	
	/** Set parameters of the algorithm.
	 * @param parameters List of {@code Object}. */
	public void setParameters(Map<String,Object> parameters);
	
	/** Set the parameter value by its key.
	 * @param key Parameter name.
	 * @param value Parameter value. */
	public void setParameter(String key, Object value);

	/** Set the model to be used by the algorithm.
	 * @param model */
	void setModel(Object model);

}
