/*
 * Specialises the one-dimensional Markov calculator to diffusion states, changing only its text
 * form.
 */
package dalnero.lib.stats.markov.diffusion.calculator.R1;

import dalnero.iLib.stats.markov.diffusion.calculator.R1.ICalculatorDiffusionR1;
import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovR1;

public class CalculatorDiffusionR1<N extends IStateDiffusionR1> extends CalculatorMarkovR1<N> 
				implements ICalculatorDiffusionR1<N> {

	@Override
	public String toString() {
		// Produces "CalculatorDiffusionR1 > " followed by the parent's description.
		return new StringBuilder("CalculatorDiffusionR1")
				.append(" > ")
				.append(super.toString())
				.toString();
	}

}
