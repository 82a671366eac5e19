package torralia.finance.FSTP.lib.model.apm.state;

import dalnero.lib.stats.markov.diffusion.state.R1.StateDiffusionCtrlR1;

/**
 * The state class.
 * <p>
 * A state of the diffusion process whose value 
 * follows the state set by <code>setState</code>.
 */
public class State extends StateDiffusionCtrlR1 {

	/**
	 * Also sets value, so getValue, which the converters read as the state, matches the state
	 * passed in.
	 */
	@Override
	public void setState(Double x) {

		super.setState(x);
		
		// Keep the value equal to the state
		this.value = x;
	}	
}
