/*
 * Holds a firm's asset value with an extra epsilon map from State to a number. LinkedHashMap keeps
 * the entries in insertion order, and setEpsilon stores the given map reference in place of the
 * default one.
 */
package torralia.finance.FSTP.lib.model.apm.asset.firm;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.FSTP.lib.model.apm.asset.AssetValue;
import torralia.finance.FSTP.lib.model.apm.state.State;

public class FirmValue extends AssetValue {

	private Map<State, Double> 	epsilon = new LinkedHashMap<State, Double>();
	
	//****************** CONSTRUCTOR ********************//
	public FirmValue() {
		super();
	}
	
	//****************** SETTERS ********************//
	public void setEpsilon(Map<State, Double> epsilon) {
		this.epsilon = epsilon;
	}
	
	//****************** GETTERS ********************//
	public Map<State, Double> getEpsilon() {
		return epsilon;
	}
	
}
