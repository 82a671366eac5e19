/*
 * Narrows the R1 Markov calculator to diffusion states of type N, and adds no methods of its own.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;

public interface ICalculatorDiffusionR1<N extends IStateDiffusionR1> 
	extends ICalculatorMarkovR1<N>{
	

}
