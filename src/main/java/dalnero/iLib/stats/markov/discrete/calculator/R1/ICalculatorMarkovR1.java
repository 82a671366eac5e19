/*
 * Specialises the Markov calculator to trees whose state values are Double, adding no members.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1;

import dalnero.iLib.stats.markov.discrete.calculator.ICalculatorMarkov;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;

public interface ICalculatorMarkovR1<N extends IStateMarkovR1> 
	extends ICalculatorMarkov<Double,N>{	
	
	
}
