package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.tree.R1.ITreeDiffusionR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;

/**
 * Adds the state-params field for diffusion trees and leaves every other field to the Markov tree
 * keys.
 */
public class GetDiffusionR1Key<N extends IStateDiffusionR1> 
extends GetMarkovR1Key<N> {
	
	public static final String KEY_STATE_PARAMS = "state-params"; 

	
	public GetDiffusionR1Key() {
		super();			
	}	
	

	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ITreeMarkovR1<N> process, Map<String, Object> params) {

		// set parameters
		this.setParameters(params);

		// A null field throws here.
		if (this.field.equals(KEY_STATE_PARAMS)) {
			// get state parameters of the diffusion process
			Map<String, Number> _params = ((ITreeDiffusionR1<N>) process).getStateParams();
			return _params;
		}

		// otherwise defer to the parent key
		return super.transform(process, params);

	}


	/**
	 * Set additional parameters
	 */
	public void setParameters(Map<String, Object> _params) {		
		// now run the parent's method
		super.setParameters(_params);
	}

}
