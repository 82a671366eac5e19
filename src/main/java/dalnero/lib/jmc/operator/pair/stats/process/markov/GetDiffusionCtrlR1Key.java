/*
 * Looks up a field of a controlled diffusion tree. The controlled Markov key lookup is tried
 * first, and the diffusion key lookup is used only when that yields null.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

public class GetDiffusionCtrlR1Key<N extends IStateDiffusionCtrlR1> 
extends GetMarkovCtrlR1Key<Double, N> {
	
    private GetDiffusionR1Key<N> getDiffusionR1Key;
    
	public GetDiffusionCtrlR1Key() {
		super();	
		this.getDiffusionR1Key = new GetDiffusionR1Key<N>();
	}

	
	@Override
	public Object transform(ITreeMarkovCtrlR1<Double, N> process, Map<String, Object> params) {
		
		// try to run the parent
		Object out = super.transform(process, params);
		// if returned value is not null, relay it
		if (out!=null) {
			return out;
		}
		
		// The same params map is passed again, so the fallback reads the field name from it a
		// second time.
		return this.getDiffusionR1Key.transform(process, params);
		
	}

}
