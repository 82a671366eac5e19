/*
 * Extends a one-dimensional controlled diffusion state with its own store of Greek values. Values
 * are kept in a hash map keyed by Greek. Setting a Greek overwrites any earlier value, and reading
 * one that was never set yields NaN rather than null.
 */
package torralia.finance.HW.Derivatives2003.lib.ch01;

import java.util.HashMap;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch01.IState;

import dalnero.lib.stats.markov.diffusion.state.R1.StateDiffusionCtrlR1;

/**
 * Represents a model state variable. Here, it is associated with
 * "Greeks" values.
 */
public class State extends StateDiffusionCtrlR1 implements IState {

	/**
	 * One entry per Greek; each state instance has its own map.
	 */
	protected Map<Greeks, Double> greeksValues = new HashMap<Greeks, Double>();
		
	@Override
	public void setGreekValue(Greeks greek, Double value) {	
		greeksValues.put(greek, value);			
	}

	@Override
	public Double getGreekValue(Greeks greek) {
		// containsKey separates an absent Greek (NaN) from one stored with a null value, which
		// comes back as null.
		return greeksValues.containsKey(greek) 
				? greeksValues.get(greek) : Double.NaN;
	}
	
}
