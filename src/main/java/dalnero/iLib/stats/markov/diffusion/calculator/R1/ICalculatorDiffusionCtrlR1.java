/*
 * Narrows the controlled Markov calculator to Double-valued states of diffusion type N, and adds
 * no methods of its own.
 */
package dalnero.iLib.stats.markov.diffusion.calculator.R1;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;
import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovCtrlR1;

public interface ICalculatorDiffusionCtrlR1<N extends IStateDiffusionCtrlR1> 
	extends ICalculatorMarkovCtrlR1<Double, N>{
	

}
