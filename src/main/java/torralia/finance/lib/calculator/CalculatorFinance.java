package torralia.finance.lib.calculator;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.iLib.calculator.ICalculatorFinance;

/**
 * The {@code CalculatorFinance} class defines basic structure of a 
 * finance calculator.
 *
 */
public class CalculatorFinance implements ICalculatorFinance {
	
	/**
	 * Finance model containing models parameters.
	 */
	protected Object model;
	
	/**
	 * Is true if results are saved.
	 */
	protected boolean isSaved;
	
	/**
	 * Map of finance model results.
	 */
	protected Map<String,Object> results;
	
	/**
	 * Risk-free rate.
	 */
	protected Double riskFreeRate = 0.0;
	
	/**
	 * Class constructor.
	 */
	public CalculatorFinance() {
		super();
		
		// Results start marked as saved, since the freshly created map holds nothing that could be
		// lost.
		isSaved = true;	
		
		// A LinkedHashMap keeps results in insertion order, so callers that iterate see them in
		// the order they were stored.
		results = new LinkedHashMap<String,Object>();
	}
	
	@Override
	public Object getModel() {
		return model;
	}

	@Override
	public void setModel(Object model) {
		this.model = model;
	}
	
	@Override
	public Map<String,Object> getResults() {
		return results;
	}

	@Override
	public void setParameters(Map<String,Object> params) {
		// Each entry goes through setParameter, so subclasses that override it receive every key;
		// unrecognised keys are ignored.
		for (String key :params.keySet()){		
			Object value = params.get(key);
			setParameter(key, value);
		}
	}
	
	@Override
	public void setParameter(String key, Object value) {
		// Only "risk-free-rate" is read here; its value must be a Number, otherwise the cast
		// throws ClassCastException.
		if (key.equals("risk-free-rate"))
			riskFreeRate = ((Number) value).doubleValue();			
	}
}
