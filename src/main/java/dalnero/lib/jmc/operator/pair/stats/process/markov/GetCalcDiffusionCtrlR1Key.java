package dalnero.lib.jmc.operator.pair.stats.process.markov;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovCtrlR1;

/**
 * Produces an object or a field of calculator for controlled diffusion process
 * in one dimension (R1)
 * 
 *
 * @param <N> underlying nodes
 */
public class GetCalcDiffusionCtrlR1Key<N extends IStateDiffusionCtrlR1> 
extends GetCalcMarkovCtrlR1Key<Double, N> {

	
	private GetDiffusionCtrlR1Key<N> getDiffusionCtrlR1Key;
	
	
	public GetCalcDiffusionCtrlR1Key() {
		super();	
		this.getDiffusionCtrlR1Key = new GetDiffusionCtrlR1Key<N>();
	}

	
	/**
	 * Delegates to the controlled Markov calculator keys first, then to the controlled diffusion
	 * keys on the calculator's process.
	 */
	@Override
	public Object transform(ICalculatorMarkovCtrlR1<Double, N> calc, Map<String, Object> params) {
		
		// try to run the parent key
		Object out = super.transform(calc, params);
		// if the parent key returns null, try this one
		if (out==null) {
			ITreeMarkovCtrlR1<Double, N> process = calc.getMarkovProcess();
			out = this.getDiffusionCtrlR1Key.transform(process, params);
		}

		return out;
		
	}

}
