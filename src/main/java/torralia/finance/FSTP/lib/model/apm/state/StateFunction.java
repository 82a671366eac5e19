package torralia.finance.FSTP.lib.model.apm.state;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * The state function class.
 * <p>
 * A <i>state function</i> assigns a function value to each state.
 */
public class StateFunction implements IFunctionX<State, Double> {

	/**
	 * The function has no parameters. The setter ignores input and the getter returns null.
	 */
	protected String name;					// function name
	
	protected Map<State, Double> values;	// state function values
	
	//------------------------------------------------------------------------------------
	
	public StateFunction(String name) {
		
		this.name = name;
		this.values = new LinkedHashMap<State, Double>();
	}
	
	//------------------------------------------------------------------------------------
	
	@Override
	public void setParameter(String name, Object value) throws ClassCastException {

		// NOT SUPPORTED BY THIS FUNCTION
	}

	@Override
	public Object getParameter(String name) {
		
		// NOT SUPPORTED BY THIS FUNCTION
		return null;
	}
	
	/**
	 * Keeps the caller's map itself, so later changes to that map show up in value.
	 */
	public void setValues(Map<State, Double> values) {
		
		this.values = values;
	}
	
	/**
	 * Returns null for a state with no value.
	 */
	@Override
	public Double value(State state) {
		
		Double v = values.get(state);
		
		return v;
	}

	public String getName() {
		
		return name;		
	}
	
	public Map<State, Double> getValues() {
		
		return values;		
	}
}
