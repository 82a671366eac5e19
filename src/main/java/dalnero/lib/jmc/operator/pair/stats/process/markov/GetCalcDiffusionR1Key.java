/*
 * Looks up a field of a diffusion calculator. The plain Markov calculator lookup runs first, and
 * only when it returns null is the calculator's process passed to the diffusion key lookup, which
 * adds keys such as state-params.
 */
package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;

public class GetCalcDiffusionR1Key<N extends IStateDiffusionR1> 
extends GetCalcMarkovR1Key<N> {


	private GetDiffusionR1Key<N> getDiffusionR1Key;
	
	
	public GetCalcDiffusionR1Key() {
		super();			
		this.getDiffusionR1Key = new GetDiffusionR1Key<N>();
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public Object transform(ICalculatorMarkovR1<N> calc, Map<String, Object> params) {

		// try to to get field using the parent's object
		Object out = super.transform(calc, params);
		// Any non-null result from the parent wins, so a key that both lookups know is answered by
		// the parent.
		if (out!=null) {
			return out;
		}			
		
		// get process from the calculator
		ITreeMarkovR1<N> process = (ITreeMarkovR1<N>) calc.getMarkovProcess();
		
		return this.getDiffusionR1Key.transform(process, params);
		
	}	

}
