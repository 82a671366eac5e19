/*
 * Specialises the controlled Markov calculator to Double-valued diffusion states and adds no
 * parameters of its own.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1;

import java.util.Map;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionCtrlR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovCtrlR1;

public class CalculatorDiffusionCtrlR1<N extends IStateDiffusionCtrlR1> extends CalculatorMarkovCtrlR1
		<Double, N> implements ICalculatorDiffusionCtrlR1<N> {


	@Override
	public void setParameters(Map<String, Object> params) {
		// Every entry in params is handled by the parent; nothing more is read here.
		super.setParameters(params);
		// no parameters defined;
	}

}
