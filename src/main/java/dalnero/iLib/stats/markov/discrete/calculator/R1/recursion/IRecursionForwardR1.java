/*
 * Narrows the forward recursion to one-dimensional states with Double values, adding no members of
 * its own.
 */
package dalnero.iLib.stats.markov.discrete.calculator.R1.recursion;

import dalnero.iLib.stats.markov.discrete.calculator.recursion.IRecursionForward;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;

public interface IRecursionForwardR1<N extends IStateMarkovR1>  
	extends IRecursionForward<Double,N>{
	
	
}
