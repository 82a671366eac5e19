package dalnero.lib.stats.markov.discrete.calculator.R1.recursion;

import dalnero.iLib.stats.markov.discrete.calculator.R1.recursion.IRecursionForwardR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.lib.stats.markov.discrete.calculator.recursion.RecursionForward;

/**
 * Markov R1 forward calculator
 *
 */
public class RecursionForwardR1<N extends IStateMarkovR1>
	extends RecursionForward<Double, N>
	implements IRecursionForwardR1<N>
{
	
}
